/*
 * Holds ad and rating-dialog settings as mutable fields. Most fields are nullable and have no
 * value until assigned. printString can write most of them to the debug log on one line.
 */
package com.pelnotra.music.data.network.model

import android.util.Log

class AdConfig {

    var devAppCurrentVersion: Long? = null
    var productionAppCurrentVersion: Long? = null
    var isShowAd: Boolean? = null
    var adInitialDelay: Long? = null
    var adInterval: Long? = null
    var dmInterval: Long? = null
    var isShowInterstitialAd: Boolean? = null
    var interstitialAdInterval: Long? = null
    var ratingDialogTime: Long? = null
    var interstitialAdLocations: String? = null
    var afterSplashAd: Long? = 1

    var isShowNativeAd: Boolean = false

    var nativeAdInterval: Int = 15

    var homeBannerOrder: String? = null

    /**
     * Prints the fields space-separated under tag "Show Ad", and unset ones appear as "null".
     * isShowNativeAd and nativeAdInterval are not printed.
     */
    fun printString() {
        Log.d(
            "Show Ad",
            "$dmInterval $isShowAd $adInitialDelay $adInterval $isShowInterstitialAd $interstitialAdInterval $ratingDialogTime $productionAppCurrentVersion $devAppCurrentVersion $interstitialAdLocations $afterSplashAd $homeBannerOrder"
        )
    }
}
