/*
 * Reads the ad rules fresh from remote config on every check. Interstitials are gated by pro
 * status, the config switch, placement lists and a minimum interval since the last one shown. One
 * interstitial and one AdCallback are held at a time, and each load or show replaces the callback,
 * so results go to the latest caller. The exit banner is loaded ahead of time by loadExitBannerAd
 * and later moved into a container by loadAd.
 */
package com.pelnotra.music.ui.custom.admanager

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.pelnotra.music.data.network.model.AdConfig
import com.pelnotra.music.data.settings.PreferenceHelper

/**
 * Ad rules from the remote config key "AdConfig" (AdConfig as JSON; none configured means no ads),
 * the AdMob interstitial and the exit dialog banner. Pro users (RemoveAdPurchased) get none.
 * Intervals and delays are in seconds.
 */
object AdUtils {
    enum class AdLocation { HOME, DRIVE_MODE, SKIN }

    private const val AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    private var interstitialAd: InterstitialAd? = null
    private var adCallback: AdCallback? = null
    private var exitBannerAd: AdView? = null

    /**
     * Each read parses the remote JSON again, so a config fetched later takes effect at once. A
     * null parse result becomes a default AdConfig.
     */
    @get:JvmName("adConfig")
    val adConfig: AdConfig
        get() = getAdConfig()

    fun getAdConfig(): AdConfig = Gson().fromJson(
        FirebaseRemoteConfig.getInstance().getString("AdConfig"), AdConfig::class.java
    ) ?: AdConfig()

    /**
     * A null context counts as not pro.
     */
    fun isProUser(context: Context?): Boolean =
        context != null && PreferenceHelper.getBoolean(PreferenceHelper.REMOVE_AD_PURCHASED, false, context)

    // Placements are a comma list, e.g. "GF,ST,SP".
    fun isShowInterstitialAt(placement: String): Boolean {
        val config = adConfig
        // Entries are matched exactly after splitting on commas, so "GF, ST" holds " ST" rather
        // than "ST".
        return config.isShowInterstitialAd == true &&
                config.interstitialAdLocations?.split(",")?.contains(placement) == true
    }

    // shownCount interstitials have already followed the splash; afterSplashAd is the most allowed.
    fun isShowInterstitialAfterSplash(placement: String, shownCount: Long): Boolean =
        isShowInterstitialAt(placement) && shownCount < (adConfig.afterSplashAd ?: 1L)

    fun isInitialAdDelayPassed(config: AdConfig, context: Context, isForceShowAd: Boolean): Boolean {
        if (isForceShowAd) return true
        val now = System.currentTimeMillis()
        // A missing install time is stored on the first call, so the delay counts from then. For
        // example, adInitialDelay 60 needs 60000 ms since that moment.
        var installed = PreferenceHelper.getLong(PreferenceHelper.APP_INSTALLED_TIME, 0L, context)
        if (installed == 0L) {
            installed = now
            PreferenceHelper.putLong(PreferenceHelper.APP_INSTALLED_TIME, now, context)
        }
        return now - installed >= (config.adInitialDelay ?: 0L) * 1000
    }

    private fun isInterstitialAllowed(context: Context): Boolean {
        val config = adConfig
        // A stored 0 means nothing has been shown yet, which lets the interval pass at once. An
        // interstitialAdInterval of 30 needs 30000 ms since the time stamped by
        // showInterstitialAd.
        val last = PreferenceHelper.getLong(PreferenceHelper.LAST_INTERSTITIAL_TIME, 0L, context)
        return !isProUser(context) && config.isShowInterstitialAd == true &&
                System.currentTimeMillis() - last >= (config.interstitialAdInterval ?: 0L) * 1000
    }

    fun isInterstitialAdLoaded(): Boolean = interstitialAd?.isLoaded == true

    fun isShowInterstitialAd(context: Context): Boolean =
        isInterstitialAllowed(context) && isInterstitialAdLoaded()

    fun loadInterstitialAd(callback: AdCallback?, context: Context, isCheckConfig: Boolean) {
        if (isCheckConfig && adConfig.isShowInterstitialAd != true) {
            callback?.onInterstitialNotLoaded()
            return
        }
        // This replaces any earlier callback, which hears nothing more.
        adCallback = callback
        val ad = InterstitialAd(context.applicationContext)
        interstitialAd = ad
        ad.setAdUnitId(AD_UNIT_ID)
        ad.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                adCallback?.onInterstitialLoaded()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                // The identity check keeps a failed older ad from clearing a newer one loaded
                // since.
                if (interstitialAd == ad) interstitialAd = null
                adCallback?.onInterstitialLoadFailed()
            }

            override fun onAdClosed() {
                // A shown ad is dropped on close, so the next show needs a fresh load.
                if (interstitialAd == ad) interstitialAd = null
                adCallback?.onInterstitialClosed()
            }
        })
        ad.loadAd(AdRequest.Builder().build())
    }

    /**
     * Shows the loaded interstitial (callback: closed). With none loaded it reports not loaded, or,
     * if isLoadIfNotLoaded, starts a load (callback: loaded or load failed).
     */
    fun showInterstitialAd(callback: AdCallback?, context: Context, isLoadIfNotLoaded: Boolean = false) {
        val ad = interstitialAd
        if (!isInterstitialAllowed(context)) {
            callback?.onInterstitialNotLoaded()
        } else if (ad != null && ad.isLoaded) {
            adCallback = callback
            // The time is stamped before showing, so the interval counts from this show.
            PreferenceHelper.putLong(PreferenceHelper.LAST_INTERSTITIAL_TIME, System.currentTimeMillis(), context)
            ad.show()
        } else if (isLoadIfNotLoaded) {
            // Loading does not show the ad; onInterstitialLoaded only reports that it is ready.
            loadInterstitialAd(callback, context, true)
        } else {
            callback?.onInterstitialNotLoaded()
        }
    }

    // Loads the exit dialog banner ahead of time; loadAd puts it in the dialog.
    fun loadExitBannerAd(activity: Activity) {
        if (isProUser(activity) || adConfig.isShowAd != true) return
        val banner = AdView(activity.applicationContext)
        exitBannerAd = banner
        banner.adUnitId = AD_UNIT_ID
        banner.setAdSize(AdSize.MEDIUM_RECTANGLE)
        banner.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                // Once a failed banner is cleared, loadAd adds nothing.
                if (exitBannerAd == banner) exitBannerAd = null
            }
        }
        banner.loadAd(AdRequest.Builder().build())
    }

    fun loadAd(container: RelativeLayout) {
        val banner = exitBannerAd ?: return
        (banner.parent as? ViewGroup)?.removeView(banner)
        container.addView(banner)
    }
}
