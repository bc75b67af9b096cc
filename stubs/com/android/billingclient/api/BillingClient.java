// Stand-in for Google Play Billing (com.android.billingclient:billing): not served; the store answers
// "not purchased". The connection succeeds, queryPurchases answers an empty list and every purchase
// flow ends with USER_CANCELED. Only a test's own call to setPurchasedForTest makes a purchase appear.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }

    /** Sku that queryPurchases reports as bought; set only by tests through setPurchasedForTest. */
    private static volatile String purchasedSkuForTest;

    /**
     * Test-only hook: from now on queryPurchases answers one PURCHASED, acknowledged purchase of
     * {@code sku}; {@code null} goes back to "not purchased". Nothing in the app calls this.
     */
    public static void setPurchasedForTest(String sku) {
        purchasedSkuForTest = sku;
    }

    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (stateListener != null) {
                    stateListener.onBillingSetupFinished(
                            new BillingResult(BillingResponseCode.OK, ""));
                }
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * skuType is ignored, so every type gets the same list, unlike Play Billing, which answers per
     * type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        String sku = purchasedSkuForTest;
        if (sku != null) {
            purchases.add(new Purchase(sku, Purchase.PurchaseState.PURCHASED, true,
                    "test-token-" + sku, ""));
        }
        return new Purchase.PurchasesResult(
                new BillingResult(BillingResponseCode.OK, ""), purchases);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED,
                            "Purchases are not available in this build"), null);
                }
            });
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * A null listener is accepted here, unlike Play Billing, which throws.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
