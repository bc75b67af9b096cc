// Stand-in for Google Play Billing's Kotlin extensions (com.android.billingclient:billing-ktx): not
// served; acknowledging succeeds and querySkuDetails answers each sku asked for with a SkuDetails.
package com.android.billingclient.api

data class SkuDetailsResult(
    val billingResult: BillingResult,
    val skuDetailsList: List<SkuDetails>?
)

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    if (!isReady) return BillingResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Not connected")
    return BillingResult(BillingClient.BillingResponseCode.OK, "")
}

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult {
    if (!isReady) {
        return SkuDetailsResult(
            BillingResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"),
            null
        )
    }
    // Every sku gets details; Play Billing omits unknown ones.
    return SkuDetailsResult(
        BillingResult(BillingClient.BillingResponseCode.OK, ""),
        params.skusList.map { SkuDetails(it) }
    )
}
