// Stand-in for Google Mobile Ads' AdListener: not served; the stand-ins only ever call
// onAdFailedToLoad.
package com.google.android.gms.ads;

/**
 * Fewer callbacks than the real AdListener, which also has onAdOpened and onAdClicked.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
