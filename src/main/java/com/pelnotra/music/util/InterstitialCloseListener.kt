/*
 * Declares a single callback, onInterstitialClosed, taking no arguments.
 */
package com.pelnotra.music.util

interface InterstitialCloseListener {
    fun onInterstitialClosed()
}
