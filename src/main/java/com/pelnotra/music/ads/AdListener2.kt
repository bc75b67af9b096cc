/*
 * Callbacks for an ad loading, closing and completing, plus a reward whose item may be null.
 */
package com.pelnotra.music.ads

import com.google.android.gms.ads.reward.RewardItem

interface AdListener2 {
    fun onAdLoaded()
    fun onAdClosed()
    fun onAdCompleted()

    fun onRewarded(rewardItem: RewardItem?)
}
