/*
 * Runs the settings screen: each row click in onClick opens a fragment, a dialog, an outside
 * intent or another activity, and the push switch sends its changes to the presenter. onCreate
 * applies the theme, inflates the binding, registers on the event bus, builds the presenter over a
 * repository and fills the language and font lists before showAppVersion hands them to the
 * presenter. The presenter reports back through the LanguageView methods. Launch extras can open
 * the recorder or trimmer at once. The language and font pickers are refused while a trim or
 * recording runs.
 */
package com.pelnotra.music.ui.settings.activity

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.getkeepsafe.taptargetview.TapTarget
import com.jvan.music.player.R
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.api.SubscribeRepository
import com.pelnotra.music.data.settings.AppRatingPrefs
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.databinding.MainContentBinding
import com.pelnotra.music.base.BaseActivity
import com.pelnotra.music.queue.RateAppFragment
import com.pelnotra.music.queue.RescanDialogFragment
import com.pelnotra.music.playback.state.EqualizerState
import com.pelnotra.music.playback.state.QueueManager
import com.pelnotra.music.playback.state.SettingsState
import com.pelnotra.music.languageviews.LanguageListView
import com.pelnotra.music.languageviews.LanguageView
import com.pelnotra.music.equalizer.fragment.AppLanguageFragment
import com.pelnotra.music.equalizer.fragment.DriveModeFragment
import com.pelnotra.music.equalizer.fragment.EqualizerFragment
import com.pelnotra.music.equalizer.fragment.SkinsFragment
import com.pelnotra.music.equalizer.fragment.SleepTimerFragment
import com.pelnotra.music.equalizer.fragment.StoragePathFragment
import com.pelnotra.music.equalizer.fragment.WebViewFragment
import com.pelnotra.music.ui.settings.presenter.SettingsPresenter
import com.pelnotra.music.ui.settings.themes.ThemeChangeCallback
import com.pelnotra.music.ui.settings.themes.ThemeFragment
import com.pelnotra.music.ui.custom.installTutorial.InstallTutorialViewUtility
import com.pelnotra.music.ui.home.fragment.RecorderFragment
import com.pelnotra.music.ui.home.fragment.TrimFragment
import com.pelnotra.music.ui.settings.billing.BillingActivity
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.util.PermissionUtils
import com.pelnotra.music.util.ToastHelper
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.LinkedList
import java.util.Locale

class SettingsActivity : BaseActivity(), LanguageView, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, ThemeChangeCallback {

    /**
     * Stays null until setContentView in onCreate, and every use goes through safe calls.
     */
    private var binding: MainContentBinding? = null
    /**
     * Created in onCreate before showAppVersion, which is the first code to call it.
     */
    var presenter: LanguageListView? = null
    /**
     * Filled from a string array in onCreate and passed to the presenter in showAppVersion
     * together with fontOptions.
     */
    private val languageOptions = ArrayList<String>()
    private val fontOptions = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs ahead of super.onCreate and setContentView, so the window has the chosen theme
        // before the layout inflates.
        applyThemeToWindow(true, false)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings)
        binding?.listener = this
        // The bound visible flag follows the stored remove-ads purchase flag, which defaults to
        // false.
        binding?.visible = PreferenceHelper.get("RemoveAdPurchased", false, this)
        // Registered here and unregistered in onDestroy; the pair keeps the bus from holding a
        // destroyed activity.
        bus.register(this)
        val repository = DelegatingMusicRepository(SubscribeRepository(this),
            null, AppRatingPrefs(this))
        // The presenter gets this activity as its LanguageView, so its results come back through
        // showLanguage, showFont and showPushNotificationEnabled.
        presenter = SettingsPresenter(repository, this)

        val languages = resources.getStringArray(R.array.languages)
        languageOptions.addAll(languages)
        val fonts = resources.getStringArray(R.array.fonts)
        fontOptions.addAll(fonts)
        // Must follow both addAll calls, since it hands both lists to the presenter.
        showAppVersion()
        binding?.adView?.loadAdaptiveBannerAd()
        showSkinTutorial()
        // Runs last, so the binding and presenter already exist when a launch extra opens a
        // fragment.
        handleLaunchIntent()
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not only on first start.
        PermissionUtils.requestStoragePermission(this)
    }

    private fun showEqualizer() {
        val fragment = EqualizerFragment()
        showFragment(fragment, supportFragmentManager)
    }

    private fun showFolderPath() {
        val fragment = StoragePathFragment()
        showFragment(fragment, supportFragmentManager)
    }

    private fun showSkins() {
        val fragment = SkinsFragment()
        showFragment(fragment, supportFragmentManager)
    }

    private fun showRateDialog() {
        val dialogFragment = RateAppFragment()
        showFragment(dialogFragment, supportFragmentManager)
    }

    private fun showTimerDialog() {
        val timerFragment = SleepTimerFragment()
        // Shown as a dialog through its own transaction instead of through showFragment.
        val ft = supportFragmentManager.beginTransaction()
        timerFragment.show(ft, "")
    }

    private fun shareApp() {
        val share = Intent()
        share.action = Intent.ACTION_SEND
        val body = "Hey check out Music app at: https://play.google.com/store/apps/details?id=com.pelnotra.music"
        share.putExtra(Intent.EXTRA_TEXT, body)
        share.type = "text/plain"
        startActivity(Intent.createChooser(share, "Share app via"))
    }

    private fun showSkinTutorial() {
        // Only the skin target can join the queue, and only when InstallTutorialViewUtility
        // reports it has not been shown. The !! calls throw if the view or the drawable is
        // missing.
        val taps = LinkedList<TapTarget>()

        if (!InstallTutorialViewUtility().isShown(InstallTutorialViewUtility.ViewTapTargetType.SKIN, this)) {
            val skinIconTarget = InstallTutorialViewUtility()
                .createTarget(
                    this,
                    findViewById<View>(R.id.llMusicPlayerSkins_drawable)!!,
                    ContextCompat.getDrawable(this, R.drawable.skins)!!,
                    getString(R.string.skins),
                    InstallTutorialViewUtility.ViewTapTargetType.SKIN)
            taps.add(skinIconTarget)
        }

        // An empty queue means the skin tutorial was already seen, so no tutorial is shown.
        if (taps.size > 0) {
            InstallTutorialViewUtility().showTutorial(taps, this, this)
        }
    }

    private fun showThemePicker() {
        val fragment = ThemeFragment()
        // Registers this activity so that onThemeChanged runs when a theme is picked.
        fragment.setThemeChangeCallback(this)
        showFragment(fragment, supportFragmentManager)
    }

    override fun onThemeChanged() {
        // The new theme is applied through restartWithTheme, not in place.
        restartWithTheme()
    }

    private fun openPicker(isFont: Boolean) {
        val fragment = AppLanguageFragment()
        val bundle = Bundle()
        // One fragment class serves both pickers, told apart by is_font: true from showFontPicker
        // and false from showLanguagePicker.
        bundle.putBoolean("is_font", isFont)
        fragment.arguments = bundle
        showFragment(fragment, supportFragmentManager)
    }

    private fun openRecorder(isFromActivity: Boolean) {
        val fragment = RecorderFragment.newInstance()
        showFragment(fragment, supportFragmentManager)
    }

    private fun openTrimmer(isFromActivity: Boolean) {
        val fragment = TrimFragment.newInstance()
        showFragment(fragment, supportFragmentManager)
    }

    private fun openBilling() {
        val intent = Intent(this, BillingActivity::class.java)
        startActivity(intent)
        // Settings finishes after starting billing, so it is not left on the back stack behind it.
        finish()
    }

    private fun sendFeedback() {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.type = "plain/text"
        intent.data = Uri.parse("mailto:support@mail.example")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
        // If the intent can't be started, for example when no app handles it, the error is only
        // printed and the user sees nothing.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleLaunchIntent() {
        val intent = intent
        if (intent != null) {
            // The two extras are checked separately; when both are set, the recorder opens first
            // and the trimmer after it.
            if (intent.getBooleanExtra("IsStartRecording", false)) {
                openRecorder(true)
            }
            if (intent.getBooleanExtra("IsStartTrim", false)) {
                openTrimmer(true)
            }
        }
    }

    private fun openPolicyScreen(screenName: String, isPrivacy: Boolean) {
        val fragment = WebViewFragment()
        val bundle = Bundle()
        bundle.putString("screen_name", screenName)
        bundle.putBoolean("is_privacy", isPrivacy)
        fragment.arguments = bundle
        showFragment(fragment, supportFragmentManager)
    }

    private fun confirmRescan() {
        // Skips the dialog when the activity is going away, since a dialog needs a live window.
        if (isDestroyed || isFinishing) {
            return
        }

        AlertDialogHelper.showConfirmDialog(this,
            getString(R.string.rescan_music_library), getString(R.string.alert_rescan_library),
            getString(android.R.string.ok), getString(android.R.string.cancel),
            object : AlertDialogHelper.ConfirmListener {
                override fun onDecline() {
                }

                // The rescan only starts after the user accepts; declining does nothing.
                override fun onAccept() {
                    val dialogFragment: DialogFragment = RescanDialogFragment()
                    dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
                    dialogFragment.show(supportFragmentManager, RescanDialogFragment::class.java.simpleName)
                }
            })
    }

    private fun showAppVersion() {
        presenter?.showItems(languageOptions, fontOptions)
        val packageManager = this.packageManager
        // Looks up this app's own package; sourceDir is the path of its installed package file.
        val applicationInfo: ApplicationInfo? = packageManager?.getApplicationInfo(packageName, 0)
        val filePath: String = applicationInfo?.sourceDir ?: ""
        // The date shown is the modification time of that file, and lastModified returns 0 when
        // the file can't be read.
        val lastModifiedTime = File(filePath).lastModified()
        // yyyyMMdd gives eight digits, year then month then day, with no separators.
        val dateFormat: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())

        binding?.subtitleView?.text = getString(R.string.app_version,
            "1.0.4",
            dateFormat.format(lastModifiedTime))
    }

    override fun showLanguage(language: String?) {
        binding?.dateView?.text = language
    }

    override fun showFont(font: String?) {
        binding?.countView?.text = font
    }

    override fun showPushNotificationEnabled(isEnabled: Boolean) {
        // isChecked is set before the listener is attached, so this update from the presenter does
        // not fire onCheckedChanged and send the value straight back.
        binding?.toggleSwitch?.isChecked = isEnabled
        binding?.toggleSwitch?.setOnCheckedChangeListener(this)
    }

    private fun showFontPicker() {
        // While a trim is running or the recorder is recording, the picker is refused and the user
        // gets an alert instead. The null-safe comparison treats no recording session as not
        // recording.
        if (SettingsState.isTrimRunning || EqualizerState.isRecording == true) {
            if (!isDestroyed && !isFinishing) {
                AlertDialogHelper.showSimpleDialog(this,
                    getString(R.string.alert),
                    getString(R.string.alert_app_change_affect),
                    getString(R.string.okay),
                    null)
            }
            return
        }

        openPicker(true)
    }

    private fun showLanguagePicker() {
        // Same guard as in showFontPicker; only the picker mode passed on differs.
        if (SettingsState.isTrimRunning || EqualizerState.isRecording == true) {
            if (!isDestroyed && !isFinishing) {
                AlertDialogHelper.showSimpleDialog(this,
                    getString(R.string.alert),
                    getString(R.string.alert_app_change_affect),
                    getString(R.string.okay),
                    null)
            }
            return
        }

        openPicker(false)
    }

    private fun showPlayQueue() {
        // DriveModeFragment opens only with at least one song queued; with a count of zero a toast
        // is shown instead.
        if (QueueManager.count > 0) {
            val fragment = DriveModeFragment()
            showFragment(fragment, supportFragmentManager)
        } else {
            val message = getString(R.string.song_queue_empty)
            ToastHelper.showToast(this, message,
                false)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isEnabled: Boolean) {
        // The listener is shared, so only the push switch is handled here. With a network, the
        // new value goes to updatePushSubscription. Without it, setPushNotificationEnabled is
        // called and a change marker is stored in preferences.
        if (buttonView?.id == R.id.pushSwitch) {
            val hasNetwork = PermissionUtils.isNetworkAvailable(this)
            if (hasNetwork) {
                presenter?.updatePushSubscription(isEnabled)
            } else {
                presenter?.setPushNotificationEnabled(isEnabled)
                PreferenceHelper.set("push_notification-change", true, this)
            }
        }
    }

    override fun onClick(view: View?) {
        // A null view or an id without a branch matches nothing, so the click is ignored.
        when (view?.id) {
            R.id.llEqualizer -> showEqualizer()
            R.id.llMusicPlayerSkins -> showSkins()
            R.id.llRescan -> confirmRescan()
            R.id.llFolderPath -> showFolderPath()
            R.id.llTrimerId -> openTrimmer(false)
            R.id.llRecord -> openRecorder(false)
            // Flips the switch. Once showPushNotificationEnabled has attached the listener, this
            // flip reaches onCheckedChanged just like a direct tap.
            R.id.rlPushNotification -> binding?.toggleSwitch?.isChecked =
                binding?.toggleSwitch?.isChecked == false
            R.id.rlDarkMode -> showThemePicker()
            R.id.rlDriveMode -> showPlayQueue()
            R.id.rlTimer -> showTimerDialog()
            R.id.rlAppLanguage -> showLanguagePicker()
            R.id.rlAppFont -> showFontPicker()
            R.id.llRateApp -> showRateDialog()
            R.id.llShareApp -> shareApp()
            R.id.llSendFeedBack -> sendFeedback()
            R.id.llPrivacy -> openPolicyScreen(getString(R.string.privacy_policy), true)
            R.id.llTermsAndCondition -> openPolicyScreen(
                getString(R.string.terms_and_conditions), false)
            // The back arrow acts like the system back button.
            R.id.iv_back -> onBackPressed()
            // Goes through openBilling, which also finishes this screen.
            R.id.llRemoveAd -> openBilling()
        }
    }
}
