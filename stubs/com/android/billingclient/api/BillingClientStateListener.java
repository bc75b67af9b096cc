// Stand-in for Google Play Billing's BillingClientStateListener: not served; the stand-in
// BillingClient always reports a successful setup.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
