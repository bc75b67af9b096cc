/*
 * Drives the settings and home screens under Robolectric and checks the intents they start, the
 * pages and paths they show, and the rating flag they set. The settings helper builds a
 * SettingsActivity, clicks one row and drains the main looper before the test looks. The home
 * tests start through StartApp.start with a test music folder, after putting a remote config JSON
 * in a system property that reset clears after each test. Dialog text is found by a depth-first
 * search of the latest showing dialog.
 */
package com.pelnotra.music.ui.settings

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.jvan.music.player.R
import com.pelnotra.music.StartApp
import com.pelnotra.music.data.settings.AppRatingPrefs
import com.pelnotra.music.databinding.SingleTextBaseBinding
import com.pelnotra.music.ui.settings.activity.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Jobs 29 (gift) and 30: rate, share, feedback, privacy/terms, the update prompt and storage paths. */
@RunWith(RobolectricTestRunner::class)
class SettingsLinksTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The store path shared by the web and market URIs, such as "details?id=" followed by this
     * app's package name.
     */
    private val store = "details?id=${app.packageName}"

    @After
    fun reset() = System.clearProperty("remoteconfig.AdConfig").let {}

    @Test
    fun rateFallsBackToTheStoreWebPage() {
        // With activity checking on, startActivity fails unless some activity resolves the intent,
        // and only the http store page is registered below.
        shadowOf(app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/$store"))
        // A ResolveInfo that carries an ActivityInfo is enough for the shadow package manager to
        // resolve the web intent.
        shadowOf(app.packageManager).addResolveInfoForIntent(web,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "b"; name = "b.B" } })
        val s = settings(R.id.llRateApp)
        s.findViewById<View>(R.id.btn_submit)!!.performClick()
        assertEquals(web.data, shadowOf(s).nextStartedActivity.data)
        assertTrue(AppRatingPrefs(s).isRated)
    }

    @Test
    fun shareAndFeedback() {
        val s = settings(R.id.llShareApp)
        // The started intent carries the ACTION_SEND intent in EXTRA_INTENT, as a chooser intent
        // does.
        val share = shadowOf(s).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("play.google.com/store/apps/details?id="))
        s.findViewById<View>(R.id.llSendFeedBack)!!.performClick()
        val mail = shadowOf(s).nextStartedActivity
        // Comparing the two pairs checks the action and the mailto address in one assertion.
        assertEquals(Intent.ACTION_SENDTO to "mailto:support@mail.example", mail.action to mail.dataString)
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun privacyAndTermsPagesAndStoragePaths() {
        for ((row, page) in listOf(R.id.llPrivacy to "PrivacyPolicy.html", R.id.llTermsAndCondition to "Terms&Conditions.html")) {
            val web = settings(row).findViewById<WebView>(R.id.webView)!!
            assertEquals("file:///android_asset/$page", shadowOf(web).lastLoadedUrl)
            // open throws if the asset is missing, so this checks that the loaded page exists.
            app.assets.open(page).close()
        }
        val texts = StartApp.texts(settings(R.id.llFolderPath).window.decorView)
        val root = Environment.getExternalStorageDirectory()
        assertTrue(texts.containsAll(listOf("$root/DefaultMusicPlayer/Files/Recorder", "$root/DefaultMusicPlayer/Files/Trim")))
    }

    @Test
    fun homeUpdatePromptAndRatingDialogOpenTheStore() {
        System.setProperty("remoteconfig.AdConfig", """{"productionAppCurrentVersion":6,"ratingDialogTime":0}""")
        val home = StartApp.start(File("src/test/resources/music"))
        find(app.getString(R.string.update))!!.performClick()
        assertEquals("market://$store", shadowOf(home).nextStartedActivity.dataString)
        // After back, the newest dialog is expected to be the rating dialog; its content's first
        // child is bound to reach labelText.
        home.onBackPressed()
        DataBindingUtil.bind<SingleTextBaseBinding>(
            ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!.labelText.performClick()
        assertEquals("market://$store", shadowOf(home).nextStartedActivity.dataString)
        assertTrue(AppRatingPrefs(home).isRated)
    }

    /** The gift button asks for an interstitial; none ever loads here, so no thank-you follows. */
    @Test
    fun giftWithoutALoadedAdShowsNoThanks() {
        System.setProperty("remoteconfig.AdConfig", """{"isShowInterstitialAd":true,"interstitialAdLocations":"GF"}""")
        val home = StartApp.start(File("src/test/resources/music"))
        val looper = shadowOf(Looper.getMainLooper())
        assertTrue(looper.isIdle)
        home.findViewById<View>(R.id.gift)!!.apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        assertFalse(looper.isIdle) // the ad load, whose failure is posted
        looper.idle()
        // find returns null when no dialog is showing or no view in it shows the thank-you text.
        assertEquals(null, find(app.getString(R.string.thank_you)))
    }

    /**
     * Idling after the click runs the work the click posted, such as starting an activity or
     * loading a WebView, before the caller checks.
     */
    private fun settings(row: Int): Activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get().also {
        it.findViewById<View>(row)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The default root is the latest dialog's decor view, but only while that dialog shows.
     * Children are searched in order, and a view matches only when its text equals the given
     * string.
     */
    private fun find(text: String, v: View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView): View? =
        if (v is TextView && v.text == text) v else (v as? ViewGroup)?.let { g ->
            (0 until g.childCount).asSequence().mapNotNull { find(text, g.getChildAt(it)) }.firstOrNull() }
}
