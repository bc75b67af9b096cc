/*
 * Wraps a Google Mobile Ads rewarded video. load requests an ad and registers this object as the
 * SDK listener, and the SDK callbacks then update the loaded flag and forward events to the
 * current AdListener2. Callers load first and call show once isLoaded is true. show can swap in a
 * different listener, which then gets the close and reward events. pause, resume and destroy pass
 * the hosting activity's lifecycle on to the ad.
 */
package com.pelnotra.music.ui.settings.rewardedads

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.pelnotra.music.ads.AdListener2
import com.pelnotra.music.ui.settings.activity.RewardedAdActivity

class RewardedAdManager : RewardedVideoAdListener {
    private var rewardedVideoAd: RewardedVideoAd? = null
    private var loaded = false
    private var adListener: AdListener2? = null

    fun load(context: Context, adListener: AdListener2?) {
        this.adListener = adListener
        // Reset so that isLoaded stays false until this new request reaches
        // onRewardedVideoAdLoaded.
        loaded = false
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context)
        rewardedVideoAd?.rewardedVideoAdListener = this
        val adRequest = AdRequest.Builder().build()
        rewardedVideoAd?.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest)
    }

    fun pause(activity: RewardedAdActivity) {
        rewardedVideoAd?.pause(activity)
    }

    fun resume(activity: RewardedAdActivity) {
        rewardedVideoAd?.resume(activity)
    }

    override fun onRewardedVideoAdLoaded() {
        loaded = true
        adListener?.onAdLoaded()
    }

    override fun onRewardedVideoAdOpened() {}

    override fun onRewardedVideoStarted() {}

    override fun onRewardedVideoAdClosed() {
        adListener?.onAdClosed()
    }

    override fun onRewardedVideoAdLeftApplication() {}

    /**
     * A failed load is forwarded as onAdCompleted, and the error code is not passed on.
     */
    override fun onRewardedVideoAdFailedToLoad(i: Int) {
        loaded = false
        adListener?.onAdCompleted()
    }

    fun isLoaded(): Boolean {
        return loaded
    }

    override fun onRewarded(rewardItem: RewardItem?) {
        adListener?.onRewarded(rewardItem!!)
    }

    override fun onRewardedVideoCompleted() {}

    fun show(adListener: AdListener2) {
        this.adListener = adListener
        rewardedVideoAd?.show()
    }

    fun destroy(activity: RewardedAdActivity) {
        rewardedVideoAd?.destroy(activity)
    }
}
