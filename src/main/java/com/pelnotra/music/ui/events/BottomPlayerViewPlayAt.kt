/*
 * Wraps a single integer position and adds no behavior of its own.
 */
package com.pelnotra.music.ui.events

class BottomPlayerViewPlayAt(val position: Int)
