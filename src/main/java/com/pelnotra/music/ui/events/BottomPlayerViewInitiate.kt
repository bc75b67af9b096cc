/*
 * Holds no state, so receivers can tell it apart from other types only by its class.
 */
package com.pelnotra.music.ui.events

class BottomPlayerViewInitiate()
