/*
 * Callback for an ad being closed and for an ad finishing loading.
 */
package com.pelnotra.music.callbacks

interface AdStateListener {
    fun onAdClosed()

    fun onAdLoaded()
}
