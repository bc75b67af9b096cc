/*
 * Fieldless value type whose meaning lies only in its class.
 */
package com.pelnotra.music.ui.events

class DeleteListCompletely()
