// Stand-in for Google Mobile Ads' RewardItem: not served; used as a type only, since no rewarded ad
// ever loads.
package com.google.android.gms.ads.reward;

/**
 * Empty here; the real RewardItem declares getType and getAmount.
 */
public interface RewardItem {
}
