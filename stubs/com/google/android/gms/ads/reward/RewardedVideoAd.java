// Stand-in for Google Mobile Ads' RewardedVideoAd: not served; the instance from
// MobileAds.getRewardedVideoAdInstance never fills (onRewardedVideoAdFailedToLoad).
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Lacks isLoaded, which the real RewardedVideoAd interface declares.
 */
public interface RewardedVideoAd {
    RewardedVideoAdListener getRewardedVideoAdListener();

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);

    void pause(Context context);

    void resume(Context context);

    void show();

    void destroy(Context context);
}
