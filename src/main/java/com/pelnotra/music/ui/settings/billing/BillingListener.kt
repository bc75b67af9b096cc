/*
 * Callbacks through which BillingHelper reports connection and purchase outcomes to its client.
 */
package com.pelnotra.music.ui.settings.billing

interface BillingListener {
    fun onServiceDisconnected()
    fun onSetupFinished()
    fun onPurchaseSuccess()
    fun onAdNotPurchased()
    fun onPurchaseCancelled()
    fun onPurchaseError()
}
