/*
 * Requests the storage permissions on create and waits for the result on the bus. A denial shows a
 * toast and closes the screen. A grant opens home at once if the library was fetched before;
 * otherwise it starts the application's sync and opens home when OnDataFetchComplete arrives. Home
 * opens only after the interstitial closes.
 */
package com.pelnotra.music.ui.splash

import android.Manifest
import android.content.Intent
import android.os.Bundle
import com.pelnotra.music.MusicPlayerApplication
import com.pelnotra.music.base.BaseActivity
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.ui.events.OnDataFetchComplete
import com.pelnotra.music.ui.events.OnPermissionCheckResult
import com.pelnotra.music.ui.home.activity.HomeActivity
import com.pelnotra.music.util.AppConstants
import com.pelnotra.music.util.InterstitialCloseListener
import com.pelnotra.music.util.PermissionUtils
import com.squareup.otto.Subscribe

/** The launcher: asks for storage, runs the first scan, then opens HomeActivity. */
class SplashScreenActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        applyThemeToWindow(true, false)
        super.onCreate(savedInstanceState)
        // Registration comes before the permission check because the result arrives as an
        // OnPermissionCheckResult event; onDestroy unregisters.
        bus.register(this)
        ensurePermissionHelper()
        supportFragmentManager.executePendingTransactions()
        permissionHelper?.permissionCheck(
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 0
        )
    }

    @Subscribe
    fun onPermissionResult(event: OnPermissionCheckResult) {
        if (!event.permissionStatus) {
            PermissionUtils.showToast(this, AppConstants.PERMISSION_BODY)
            finish()
        } else if (PreferenceHelper.getBoolean(PreferenceHelper.IS_FETCHED_FROM_SYSTEM, false, this)) openHome()
        else (application as MusicPlayerApplication).syncData()
    }

    @Subscribe
    fun onDataFetched(event: OnDataFetchComplete) = openHome()

    private fun openHome() = showInterstitialAd(object : InterstitialCloseListener {
        override fun onInterstitialClosed() {
            startActivity(Intent(this@SplashScreenActivity, HomeActivity::class.java))
            // finish removes the splash, so going back from home does not return to it.
            finish()
        }
    })

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }
}
