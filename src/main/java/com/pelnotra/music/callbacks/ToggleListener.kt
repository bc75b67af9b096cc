/*
 * Callback receiving a position and its new checked state.
 */
package com.pelnotra.music.callbacks

interface ToggleListener {

    fun onToggle(position: Int, checked: Boolean)
}
