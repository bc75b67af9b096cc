/*
 * Shows the remove-ads screen and drives a one-product purchase through BillingHelper, which it
 * creates and connects in onCreate and which reports back through the BillingListener callbacks. A
 * tap on the remove-ad button runs startPurchaseFlow, which does nothing once the stored
 * RemoveAdPurchased flag is true. Success, cancel and error results come back as dialogs: success
 * closes the screen, and cancel offers a retry that reruns the same flow.
 */
package com.pelnotra.music.ui.settings.billing

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import com.jvan.music.player.R
import com.pelnotra.music.base.BaseActivity
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.databinding.ButtonBindingBase
import com.pelnotra.music.util.AlertDialogHelper

class BillingActivity : BaseActivity(), View.OnClickListener, BillingListener {

    /**
     * Set in initBillingManager during onCreate; startPurchaseFlow relies on that having run
     * first.
     */
    lateinit var mBillingManager: BillingHelper
    private var binding: ButtonBindingBase? = null

    private fun startPurchaseFlow() {
        // BillingHelper writes this flag when it processes a purchase, so after a finished
        // purchase the button has no effect.
        if (!PreferenceHelper.store.getBoolean("RemoveAdPurchased", false, this)) {
            // isAdPurchased only reports whether the client is ready; if it is not, this branch
            // just reconnects, and a later tap starts the purchase.
            if (mBillingManager.isAdPurchased())
                mBillingManager.startPurchase(this)
            else
                mBillingManager.connect(this, this)
        }
    }

    private fun initBillingManager() {
        mBillingManager = BillingHelper()
        mBillingManager.connect(this, this)
    }

    override fun onServiceDisconnected() {

    }

    override fun onSetupFinished() {

    }

    override fun onPurchaseSuccess() {
        Log.e("***", "Purchase success called")
        try {
            // BillingHelper delivers success from an IO coroutine, so the dialog has to be shown
            // on the main thread.
            runOnUiThread {
                AlertDialogHelper.showSimpleDialog(
                    this,
                    getString(R.string.alert),
                    getString(R.string.purchase_success),
                    getString(R.string.ok),
                    object : AlertDialogHelper.DismissListener {
                        override fun onAccept() {
                            finish()
                        }
                    }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPurchaseCancelled() {
        // Keeps a dialog from being shown on an activity that is already closing.
        if (isFinishing) return

        AlertDialogHelper.showConfirmDialog(
            this,
            getString(R.string.alert),
            getString(R.string.purchase_cancelled),
            getString(R.string.retry),
            getString(R.string.ok),
            object : AlertDialogHelper.ConfirmListener {
                override fun onDecline() {

                }

                override fun onAccept() {
                    // Retry goes through the same stored-flag and readiness checks as the button.
                    startPurchaseFlow()
                }
            }
        )
    }

    /**
     * Call from billing helper class
     */
    override fun onAdNotPurchased() {}

    override fun onPurchaseError() {
        AlertDialogHelper.showSimpleDialog(
            this,
            getString(R.string.error_title),
            getString(R.string.purchase_error),
            getString(R.string.ok),
            DismissCallback()
        )
    }

    private class DismissCallback : AlertDialogHelper.DismissListener {
        override fun onAccept() {

        }

    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.btn_remove_ad -> {
                startPurchaseFlow()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applyThemeToWindow(true, false)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.remove_ad_layout)
        // The binding routes clicks on iv_back and btn_remove_ad to onClick.
        binding?.setClickListener(this)
        initBillingManager()
    }
}
