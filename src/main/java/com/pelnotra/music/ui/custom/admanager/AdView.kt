/*
 * Shows a banner ad inside a horizontal LinearLayout, picking the ad network from a
 * comma-separated order string in AdUtils.adConfig, where "A" means an AdMob banner and "F" means
 * a Facebook banner. loadAdaptiveBannerAd is the public entry: it checks the ad flags and the
 * initial-delay rule once, loads the first entry of the order, and starts a refresh timer. A
 * failed load moves to the next entry through LoadAdFromNextNetwork, and the timer alternately
 * clears and reloads the banner while the window has focus.
 */
package com.pelnotra.music.ui.custom.admanager

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.facebook.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.pelnotra.music.AdStyleables
import com.pelnotra.music.data.network.model.AdConfig
import com.pelnotra.music.data.settings.PreferenceHelper
import java.util.Timer
import java.util.TimerTask

/**
 * The init block calls init, and the two-argument constructor calls it again after delegating, so
 * on that path the attribute and config are read twice.
 */
class AdView constructor(
    context: Context, attrs: AttributeSet, defStyle: Int
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Last size used for AdMob; fallbacks and timer refreshes reuse it.
     */
    private var mAdSize: AdSize? = null
    private var mAdConfig: AdConfig? = null
    private var mContext: Context? = null
    private var mIsForceShowAd: Boolean = false
    /**
     * Cancelled on detach; a cancelled java.util.Timer throws IllegalStateException on any later
     * schedule call, which the catch in startRefreshTimer absorbs.
     */
    var mTimer = Timer()
    private var mIsViewVisible: Boolean = true
    private var mIsAdInitialized = false
    /**
     * Set only when an AdMob banner finishes loading; the refresh timer uses it to decide between
     * clearing and reloading.
     */
    private var mIsAdShowing = false
    private var mAdLocation :AdUtils.AdLocation= AdUtils.AdLocation.HOME
    private lateinit var adView: com.google.android.gms.ads.AdView
    /**
     * Null means the initial-delay check has not run yet; once set it is never recomputed, so
     * false blocks all later loads.
     */
    private var mAdDelayPassed: Boolean? = null
    /**
     * Read from styled attribute index 0; only the value 1 selects homeBannerOrder, any other
     * value uses AdMob alone.
     */
    private var mAdViewLocation: Int=0

    init {
        init(context, attrs)
    }


    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0) {
        init(context, attrs)
    }

    /**
     * Tries the entry after orderNumber; with order "F,A" and orderNumber 0, arr[1] is "A", so
     * AdMob loads at index 1. Past the last entry, or on an unknown code, nothing loads.
     */
    private fun LoadAdFromNextNetwork(orderNumber: Int) {
        if (mContext != null) {
            val bannerorder = if (mAdViewLocation == 1) AdUtils.adConfig.homeBannerOrder else "A"
            val arr = bannerorder?.split(",")
            if(arr!=null) {
                if (arr.size > orderNumber + 1) {
                    if (arr[orderNumber + 1] == "A") {
                        loadAdMobAd(orderNumber + 1, mAdSize)
                    } else if (arr[orderNumber + 1] == "F") {
                        loadFbAd(orderNumber + 1)
                    }
                }
            }
        }
    }

    private fun getAdSize(): AdSize? {
        // Determine the screen width (less decorations) to use for the ad width.
        val context = mContext ?: return null
        val display = context.resources.displayMetrics
        val adWidthPixels = display.widthPixels
        val density = display.density
        // For example, 1080 pixels at density 2.75 gives 392 dp.
        val adWidth = (adWidthPixels / density).toInt()

        // Anchored adaptive banner size for the current screen width.
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(context, adWidth)
    }


    private fun init(context: Context, attrs: AttributeSet) {
        mContext = context
        val a = context.theme.obtainStyledAttributes(
            attrs,
            AdStyleables.AdView,
            0,
            0
        )

        try {
            mAdViewLocation = a.getInt(
                0,
                0
            )
        } finally {
            a.recycle()
        }

        mAdConfig = AdUtils.adConfig

        val preferencesStore = PreferenceHelper.preferencesStore
        // A purchase switches off both ad flags on the held config, so loadAdaptiveBannerAd stops
        // at its isShowAd check.
        if (preferencesStore.getBoolean(
                "RemoveAdPurchased",
                false,
                context
            )
        ) {
            mAdConfig?.isShowAd = false
            mAdConfig?.isShowInterstitialAd = false
        }
        // Creates a LayoutParams object representing the AdView's size and
        // layout in the view hierarchy.
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
    }


    /**
     * Each call creates and adds a new AdMob view and marks the view initialized before the load
     * result is known.
     */
    private fun loadAdMobAd(orderNumber: Int, adSize: AdSize?) {

        mAdSize = adSize ?: getAdSize()
        if (mAdSize != null) {
            mIsAdInitialized = true
            adView = com.google.android.gms.ads.AdView(context)
            adView.adListener = object : AdListener() {
                override fun onAdFailedToLoad(p0: Int) {
                    super.onAdFailedToLoad(p0)
                    // Passes the index of this attempt, so the next entry in the order is tried.
                    LoadAdFromNextNetwork(orderNumber)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    mIsAdShowing = true
                }
            }
            addView(adView)
            adView.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            adView.setAdSize(mAdSize)
            val adRequest = AdRequest.Builder()
                .build()
            adView.loadAd(adRequest)

        }
    }


    /**
     * Always starts at index 0. An empty order string splits to a single empty entry, which
     * matches neither branch, so nothing loads.
     */
    private fun loadBanner(adSize: AdSize?) {
        if (mContext != null) {
            val bannerorder = if (mAdViewLocation == 1) AdUtils.adConfig.homeBannerOrder else "A"

            val arr = bannerorder?.split(",")
            val orderNumber = 0
            // Without an order list the AdMob banner is used.
            if (arr == null || arr[orderNumber] == "A") {
                loadAdMobAd(orderNumber, adSize)
            } else if (arr[orderNumber] == "F") {
                loadFbAd(orderNumber)
            }
        }
    }

    /**
     * Uses a fixed 50dp-high banner. Its load callback does not set mIsAdShowing or
     * mIsAdInitialized, so the refresh timer only reacts to Facebook banners after an AdMob load.
     */
    private fun loadFbAd(orderNumber: Int) {

        val adView1 =
            com.facebook.ads.AdView(mContext!!, "YOUR_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50)
        val loadAdConfig = adView1.buildLoadAdConfig()
            .withAdListener(object : com.facebook.ads.AdListener {
                override fun onError(p0: com.facebook.ads.Ad?, p1: AdError?) {
                    LoadAdFromNextNetwork(orderNumber)
                }

                override fun onAdLoaded(p0: com.facebook.ads.Ad?) {
                }

                override fun onAdClicked(p0: com.facebook.ads.Ad?) {
                }

                override fun onLoggingImpression(p0: com.facebook.ads.Ad?) {
                }

            }).build()

        adView1.loadAd(loadAdConfig)

        addView(adView1)
    }

    /**
     * The interval is in seconds; 30 gives a first run and a period of 30000 ms.
     */
    private fun startRefreshTimer(refreshInterval: Long) {

        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer thread, so view changes are posted to the UI thread.
                post {
                    if (mIsViewVisible && mIsAdInitialized) {

                        // One tick removes a shown ad and the next tick loads a new one, so the
                        // area stays empty for one interval between ads.
                        if (mIsAdShowing) {
                            removeAllViews()
                            mIsAdShowing = false
                        } else if (mContext != null) {
                            // mAdDelayPassed is already true here, so this goes straight to
                            // loadBanner and starts no second timer.
                            loadAdaptiveBannerAd(mAdSize)
                        }
                    }
                }
            }
        }

        try {
            mTimer.scheduleAtFixedRate(
                timerTask,
                refreshInterval * 1000,
                refreshInterval * 1000
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Drive mode uses dmInterval and every other location uses adInterval; a null or non-positive
     * interval starts no refresh.
     */
    private fun startTimer() {
        mAdConfig?.let {
            when (mAdLocation) {
                AdUtils.AdLocation.DRIVE_MODE -> {
                    val dmInt = it.dmInterval
                    if (dmInt != null) {
                        if (dmInt.toLong() > 0)
                            startRefreshTimer(dmInt.toLong())
                    }
                }
                AdUtils.AdLocation.SKIN -> {
                    val adInt = it.adInterval
                    if (adInt != null) {
                        if (adInt.toLong() > 0)
                            startRefreshTimer(adInt.toLong())
                    }
                }
                else -> {
                    val adInt = it.adInterval
                    if (adInt != null) {
                        if (adInt.toLong() > 0)
                            startRefreshTimer(adInt.toLong())
                    }
                }
            }
        }

    }

    private fun stopTimer() {
        mTimer.purge()
        mTimer.cancel()
    }


    /**
     * The delay check runs only on the first call. If it passes, the banner loads and the timer
     * starts once; later calls only reload the banner.
     */
    fun loadAdaptiveBannerAd(adSize: AdSize? = null) {
        if (mContext != null) {
            if (mAdConfig != null && mAdConfig?.isShowAd == true) {
                if (mAdDelayPassed != null && mAdDelayPassed==true)
                    loadBanner(adSize)
                else {
                    if (mAdDelayPassed == null) {
                        mAdDelayPassed = AdUtils.isInitialAdDelayPassed(
                            mAdConfig!!,
                            mContext!!,
                            mIsForceShowAd
                        )
                        if (mAdDelayPassed!!) {
                            loadBanner(adSize)
                            startTimer()
                        }
                    }
                }
            }
        }
    }

    fun loadBannerForDriveMode(adSize: AdSize) {
        // Set before loading so startTimer picks dmInterval.
        mAdLocation = AdUtils.AdLocation.DRIVE_MODE
        loadAdaptiveBannerAd(adSize)
    }

    fun loadBannerForWhatsNew(adSize: AdSize) {
        val preferencesStore = PreferenceHelper.preferencesStore

        if (!preferencesStore.getBoolean(
                "RemoveAdPurchased",
                false,
                context
            )
        ) {
            // Forcing only affects the delay check, so it has no effect once mAdDelayPassed has
            // been set.
            setForceAdShow()
        }
        loadAdaptiveBannerAd(adSize)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTimer()
    }

    fun setForceAdShow() {
        mIsForceShowAd = true
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Window focus stands in for visibility, and refresh ticks do nothing while it is false.
        mIsViewVisible = hasWindowFocus
    }

}
