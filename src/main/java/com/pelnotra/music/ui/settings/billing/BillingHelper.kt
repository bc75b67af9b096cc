/*
 * Wraps the Play Billing client for a single in-app product, jvan_pro, and reports outcomes to one
 * BillingListener. connect must run first: it builds the client once, with this object as the
 * purchase listener, starts the connection, and replaces the stored listener and context.
 * startPurchase fetches the product details and opens the billing flow on an IO coroutine. The
 * result comes back to onPurchasesUpdated, which either processes the purchases or forwards
 * cancel, disconnect and error to the listener. Processing records the ad-free state in the
 * RemoveAdPurchased preference and acknowledges purchased items.
 */
package com.pelnotra.music.ui.settings.billing

import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.querySkuDetails
import com.pelnotra.music.data.settings.PreferenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BillingHelper : BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * Kept from the last connect call and used only to write the preference; null until connect
     * runs.
     */
    private var context: Context? = null
    private val productId = "jvan_pro"
    private val productIds = listOf(productId)

    private var billingClient: BillingClient? = null

    private var listener: BillingListener? = null

    /**
     * Uses the client's synchronous query of owned purchases. With no client, or an empty list, it
     * reports onAdNotPurchased; otherwise each owned purchase is processed.
     */
    private fun queryPurchases() {
        Log.e("***", "queryPurchasesAsync started:")
        val purchasesResult = HashSet<Purchase>()
        val result: Purchase.PurchasesResult? = billingClient?.queryPurchases("inapp")
        Log.e("***", "queryPurchasesAsync INAPP results: ${result?.purchasesList?.size}")
        result?.purchasesList?.let {
            purchasesResult.addAll(it)
        }
        if (purchasesResult.size > 0)
            processPurchases(purchasesResult)
        else
            listener?.onAdNotPurchased()
    }

    fun checkAdPurchased() {
        Log.e("***", " checkIfAdPurchased Is ad purchase checked ${billingClient?.isReady}")
        queryPurchases()
    }

    // True once the billing client is connected and ready
    fun isAdPurchased(): Boolean {
        if (billingClient?.isReady == true)
            return true
        return false
    }

    fun disconnect() {
        billingClient?.endConnection()
    }

    fun connect(context: Context, listener: BillingListener) {
        this.listener = listener
        this.context = context
        // The client is created only once; later calls reuse it with the new listener and context.
        if (billingClient == null) {
            val builder: BillingClient.Builder = BillingClient.newBuilder(context)
            builder.setListener(this)
            builder.enablePendingPurchases()
            billingClient = builder.build()
        }
        // Starts a connection only when the client is not ready, so repeated calls on a ready
        // client do nothing more.
        if (billingClient?.isReady == false) {
            billingClient!!.startConnection(this)
        }
    }

    /**
     * Example: a PENDING purchase of jvan_pro calls setAdPurchased(false), which fires
     * onAdNotPurchased and stores false. A PURCHASED one stores true and is then acknowledged.
     */
    private suspend fun handlePurchaseState(purchase: Purchase) {
        Log.e("***", "" + purchase.sku + " state " + purchase.purchaseState)

        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (purchase.sku == productId)
                setAdPurchased(true)
            // Runs for any purchased item, not only jvan_pro.
            acknowledgePurchase(purchase)

        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            if (purchase.sku == productId)
                setAdPurchased(false)
        } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            if (purchase.sku == productId)
                setAdPurchased(false)
        } else {
            if (purchase.sku == productId)
                setAdPurchased(false)
        }
    }

    override fun onBillingServiceDisconnected() {
        this.listener?.onServiceDisconnected()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult?) {
        // A null result or any code other than OK is not reported to the listener.
        if (billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK)
            listener?.onSetupFinished()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult?, purchases: MutableList<Purchase>?) {
        when (billingResult?.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // An OK update that carries no purchase list does nothing.
                if (purchases != null) {
                    processPurchases(purchases.toSet())
                }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.e("***", billingResult!!.debugMessage)
                // Re-reads owned purchases, so an item bought earlier is processed and the flag is
                // set again.
                queryPurchases()
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                listener?.onServiceDisconnected()
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                listener?.onPurchaseCancelled()
            }
            else -> {
                listener?.onPurchaseError()
            }
        }
    }

    /**
     * Each call starts its own IO scope, not tied to any lifecycle. Purchases are handled one
     * after another, so each acknowledgement finishes before the next purchase is looked at.
     */
    private fun processPurchases(purchases: Set<Purchase>) = CoroutineScope(Job() + Dispatchers.IO).launch {
        Log.e("***", "processPurchases called")
        purchases.forEach { handlePurchaseState(it) }
    }

    private fun setAdPurchased(isPurchased: Boolean) {
        Log.e("***", "set ad purchase")
        // This runs inside the IO coroutine, so listeners must switch to the main thread for UI
        // work. The listener hears the result before the preference is written, and nothing is
        // stored if connect was never called.
        if (isPurchased) listener?.onPurchaseSuccess() else listener?.onAdNotPurchased()
        context?.let {
            PreferenceHelper.store.setBoolean("RemoveAdPurchased", isPurchased, it)
        }
    }

    private suspend fun acknowledgePurchase(purchase: Purchase) {
        Log.e("***", "acknowledge ${purchase.isAcknowledged}")
        // Purchases that are already acknowledged need no call.
        if (!purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .setDeveloperPayload(purchase.developerPayload)
                .build()
            val billingResult: BillingResult? = withContext(Dispatchers.IO) {
                return@withContext billingClient?.let {
                    it.acknowledgePurchase(acknowledgePurchaseParams)
                }
            }
        }
    }

    /**
     * True means the flow was started in the background, not that anything was bought; false means
     * the client is not ready.
     */
    fun startPurchase(activity: BillingActivity): Boolean {
        if(billingClient?.isReady == true) {
            CoroutineScope(Job() + Dispatchers.IO).launch {
                launchBillingFlow(activity)
            }
            return true
        }
        return false
    }

    private suspend fun launchBillingFlow(activity: BillingActivity)  {
        val queryProductDetailsParams = SkuDetailsParams.newBuilder()
        queryProductDetailsParams.setSkusList(productIds)
        queryProductDetailsParams.setType("inapp")

        val skuDetailsResult: SkuDetailsResult? = withContext(Dispatchers.IO) {
            return@withContext billingClient?.let {
                it.querySkuDetails(queryProductDetailsParams.build())
            }
        }
        // Only an OK details query opens the flow, and only for the matching product id; otherwise
        // nothing is reported to the listener.
        if (skuDetailsResult?.billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {
            skuDetailsResult?.skuDetailsList?.forEach {
                if (it.sku == productId) {
                    val flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(it)
                        .build()
                    billingClient?.launchBillingFlow(activity, flowParams)
                }
            }
        }
    }

}
