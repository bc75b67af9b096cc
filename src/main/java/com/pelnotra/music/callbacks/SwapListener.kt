/*
 * Callback receiving the source and target positions of a swap.
 */
package com.pelnotra.music.callbacks

interface SwapListener {
    fun onSwap(fromPosition: Int, toPosition: Int)
}
