package com.pelnotra.music.ui.custom

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/**
 * Native ad slot of a list row: puts an AdMob UnifiedNativeAdView with a headline line into the
 * row's ad container, in place of whatever it held.
 */
class UnifiedAdView(container: View?) {
    /**
     * Null when the container is missing or not a ViewGroup.
     */
    val adView: UnifiedNativeAdView? = (container as? ViewGroup)?.let { parent ->
        parent.removeAllViews()
        UnifiedNativeAdView(parent.context).also {
            val headline = TextView(parent.context)
            it.addView(headline)
            // Registers the headline view with the ad view so the SDK knows which view holds the
            // headline.
            it.headlineView = headline
            parent.addView(it)
        }
    }

    companion object {
        fun populateNativeAdView(nativeAd: UnifiedNativeAd?, adView: UnifiedNativeAdView) {
            (adView.headlineView as? TextView)?.text = nativeAd?.headline
            adView.setNativeAd(nativeAd)
        }
    }
}
