/*
 * Shared base for the app's activities: it wraps the incoming context in a locale picked from
 * stored preferences and the system language, applies the saved theme and status bar look, and
 * offers fragment transactions that skip finishing activities. One CheckPermissionFragmentHelper
 * is kept in the support fragment manager under its tag and given the event bus. An
 * AnalyticsTracker is created on the first onStart. showInterstitialAd sends every outcome of the
 * ad flow to one InterstitialCloseListener, so callers carry on the same way whether or not an ad
 * appeared.
 */
package com.pelnotra.music.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jvan.music.player.R
import com.pelnotra.music.MusicPlayerApplication
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.ui.settings.themes.ThemeStyleResolver
import com.pelnotra.music.ui.custom.CheckPermissionFragmentHelper
import com.pelnotra.music.ui.custom.admanager.AdCallback
import com.pelnotra.music.ui.custom.admanager.AdUtils
import com.pelnotra.music.ui.events.Bus
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.util.AppConstants
import com.pelnotra.music.util.InterstitialCloseListener
import com.pelnotra.music.util.LocaleUtils
import com.pelnotra.music.util.UiUtils
import com.pelnotra.music.analytics.AnalyticsTracker

@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity() {

    /**
     * Singleton event bus, handed to the permission helper when that helper is created.
     */
    val bus : Bus = EventBus.getInstance()
    var permissionHelper : CheckPermissionFragmentHelper? = null
    var analyticsTracker: AnalyticsTracker? = null
        /**
         * Only this class assigns the tracker; it stays null until the first onStart.
         */
        private set

    // Dark themes keep light status bar icons; other themes request dark icons.
    private fun setLightStatusIcons(isDarkTheme: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            decorView.systemUiVisibility = if (isDarkTheme)
                View.SYSTEM_UI_FLAG_VISIBLE else View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * Runs before onCreate, so the locale from updateLocale applies to every resource this
     * activity loads; a null base is passed on as null.
     */
    override fun attachBaseContext(newBase: Context?) {
        val x = newBase?.let {
            updateLocale(it)
        }
        super.attachBaseContext(x)
    }

    fun replaceFragment(fragment: Fragment,fragmentManager: FragmentManager?, containerID: Int){
        // No transaction is started while finishing; commitAllowingStateLoss lets the replace go
        // through after state was saved, though it may then be lost on restore.
        if(isFinishing) return
        fragmentManager?.beginTransaction()?.replace(containerID, fragment)
            ?.commitAllowingStateLoss()

    }

    fun ensurePermissionHelper(): CheckPermissionFragmentHelper? {
        // Looking up by tag first reuses a helper the fragment manager restored after recreation
        // instead of adding a second one.
        permissionHelper = supportFragmentManager.findFragmentByTag(CheckPermissionFragmentHelper.TAG) as CheckPermissionFragmentHelper?
        val fm = this.supportFragmentManager

        if (permissionHelper == null) {
            permissionHelper = CheckPermissionFragmentHelper.newInstance(bus)
            permissionHelper?.let {
                fm.beginTransaction().add(
                    it, CheckPermissionFragmentHelper
                        .TAG
                ).commitAllowingStateLoss()
            }
        }
        return permissionHelper
    }

    override fun onStart() {
        super.onStart()
        if (analyticsTracker == null) analyticsTracker = AnalyticsTracker(this)
    }

    /**
     * Lets content draw under the status bar and into short-edge display cutouts, and hides the
     * status bar; applyThemeToWindow clears FLAG_FULLSCREEN again.
     */
    fun setupTransparentWindow() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        UiUtils.getTintedDrawable(
            android.R.color.transparent,
            this
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }

    /**
     * Applies the stored SELECTED_THEME, rebuilds the activity through recreate, then broadcasts
     * THEME_LANGUAGE to any receiver registered for that action.
     */
    protected fun restartWithTheme() {
        applyTheme(PreferenceHelper.getValue("SELECTED_THEME", 0, this))
        recreate()
        sendBroadcast(Intent("THEME_LANGUAGE"))
    }

    private fun applyTheme(theme: Int) {
        setTheme(ThemeStyleResolver.getThemeStyle(theme))
    }

    fun applyThemeToWindow(setNavColor: Boolean,setStatusColor:Boolean) {
        val theme = PreferenceHelper.getValue(
            "SELECTED_THEME",
            0, this
        )
        applyTheme(theme)
        // Stored values 1, 2 and 3 count as dark; any other value, including the default 0, is
        // light.
        val isDarkMode = theme == 2 || theme == 1 || theme == 3
        // setNavColor only decides whether the status bar colour changes too; the icon style is
        // set in both branches.
        if (setNavColor) {
            setLightStatusIcons(isDarkMode)
            window.statusBarColor =
                if (isDarkMode) ContextCompat.getColor(
                    this,
                    R.color.color_130327
                ) else ContextCompat.getColor(
                    this,
                    R.color.white
                )
        } else {
            setLightStatusIcons(isDarkMode)
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Picks the app language: a user choice stored in app_language wins for one attach, a newly
     * seen system language is adopted when supported, and otherwise the stored index is reused.
     */
    private fun updateLocale(context: Context): Context {
        val locale: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0]?.language ?: "en"
        } else {
            Resources.getSystem().configuration.locale.language ?: "en"
        }
        val systemLocale =
            PreferenceHelper.getValue("system_lang", "en", context)
        val isUserSelectLang =
            PreferenceHelper.getValue(
                "is_user_select_lang",
                false,
                context
            )
        // The flag is cleared right after reading, so it forces the stored index for this attach
        // only; later attaches keep that index unless the system language changes.
        PreferenceHelper.putValue(
            "is_user_select_lang",
            false,
            context
        )
        var langIndex =
            PreferenceHelper.getValue(
                "app_language",
                0,
                context
            )
        val lang = if (isUserSelectLang) {
            // Indices past the end fall back to the first locale; e.g. with five supported locales
            // a stored index of 7 gives SUPPORTED_LOCALES[0].
            if (AppConstants.SUPPORTED_LOCALES.size>langIndex) {
                AppConstants.SUPPORTED_LOCALES[(langIndex)]
            } else {
                AppConstants.SUPPORTED_LOCALES[0]
            }
        } else {
            // A system language unlike the last one recorded is saved; e.g. if the device moves to
            // the language at index 3, app_language becomes 3, and an unsupported language resets
            // it to 0.
            if (locale != systemLocale) {
                PreferenceHelper.putValue(
                    "system_lang",
                    locale,
                    context
                )
                if (AppConstants.SUPPORTED_LOCALES.contains(locale)) {
                    langIndex = AppConstants.SUPPORTED_LOCALES.indexOf(locale)
                    PreferenceHelper.putValue(
                        "app_language",
                        langIndex,
                        context
                    )
                    locale
                } else {
                    langIndex = 0
                    PreferenceHelper.putValue(
                        "app_language",
                        langIndex,
                        context
                    )
                    AppConstants.SUPPORTED_LOCALES[0]
                }
            } else {
                // On a first run with system language en, both defaults match and index 0 is used.
                if (AppConstants.SUPPORTED_LOCALES.size>langIndex) {
                    AppConstants.SUPPORTED_LOCALES[langIndex]
                } else {
                    AppConstants.SUPPORTED_LOCALES[0]
                }
            }
        }

        return LocaleUtils.setLocale(context, lang)

    }

    fun showFragment(fragment: Fragment, fragmentManager: FragmentManager?) {
        if(isFinishing) return
        // The back stack entry is named by the fragment's tag, so Back restores the previous
        // content.
        fragmentManager?.beginTransaction()
            ?.replace(android.R.id.content, fragment)
            ?.addToBackStack(fragment.tag)
            ?.commitAllowingStateLoss()
    }

    fun addFragmentToContainer(fragment: Fragment, fragmentManager: FragmentManager?, containerID: Int) {
        if(isFinishing) return
        // Any exception while building or committing the add is caught and ignored, leaving the
        // screen as it was.
        try {
            fragmentManager?.beginTransaction()
                ?.add(containerID, fragment)
                ?.addToBackStack(fragment.tag)
                ?.commitAllowingStateLoss()
        }catch (ex:Exception) {

        }

    }

    private var loadingDialog: AlertDialog? = null

    /**
     * Hiding dismisses the dialog stored by the last show; hiding before any show does nothing.
     */
    fun setLoadingVisible(context: Context, isVisible: Boolean) {
        if (isVisible) {
            loadingDialog = UiUtils.showProgressDialog(context, "")
        } else {
            loadingDialog?.let { UiUtils.dismissDialog(it) }
        }
    }

    protected fun showInterstitialAd(callback: InterstitialCloseListener) {
        if ((application as MusicPlayerApplication).isAdFree || isFinishing) {
            callback.onInterstitialClosed()
        } else {

            // AdUtils decides from the placement key SP and the stored count of ads shown after
            // splash.
            if (AdUtils.isShowInterstitialAfterSplash(
                    "SP",
                    PreferenceHelper.getValue("isShowAfterSplashCount", 0L, this)
                )
            ) {
                AdUtils.showInterstitialAd(
                    object : AdCallback {
                        override fun onInterstitialNotLoaded() {
                            callback.onInterstitialClosed()
                        }

                        // A late load re-enters this method, so the ad-free and finishing checks
                        // run again first.
                        override fun onInterstitialLoaded() {
                            showInterstitialAd(callback)
                        }

                        // The application is marked ad-free, so later calls take the immediate
                        // path while that flag holds, and isShowAfterSplashCount rises by one,
                        // e.g. 0 to 1.
                        override fun onInterstitialClosed() {
                            (application as MusicPlayerApplication).isAdFree = true
                            PreferenceHelper.putValue(
                                "isShowAfterSplashCount",
                                PreferenceHelper.getValue("isShowAfterSplashCount", 0L, this@BaseActivity)
                                    .plus(1L), this@BaseActivity
                            )
                            callback.onInterstitialClosed()
                        }

                        override fun onInterstitialLoadFailed() {
                            callback.onInterstitialClosed()
                        }
                    }, this, true
                )
            } else callback.onInterstitialClosed()
        }

    }
}
