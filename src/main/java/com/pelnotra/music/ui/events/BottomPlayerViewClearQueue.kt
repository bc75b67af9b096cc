/*
 * Fieldless value type; an instance carries no data beyond its own type.
 */
package com.pelnotra.music.ui.events

class BottomPlayerViewClearQueue()
