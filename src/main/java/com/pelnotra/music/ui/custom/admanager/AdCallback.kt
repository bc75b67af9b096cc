package com.pelnotra.music.ui.custom.admanager

/**
 * Outcome of an AdUtils interstitial request. Not loaded, load failed and closed each end the ad, so
 * the caller goes on from them; loaded follows a load that showInterstitialAd started.
 */
interface AdCallback {
    /**
     * The ad is ready here but not shown; a later show is the caller's call.
     */
    fun onInterstitialLoaded()

    fun onInterstitialNotLoaded()

    fun onInterstitialLoadFailed()

    fun onInterstitialClosed()
}
