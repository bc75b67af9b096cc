/*
 * Exercises remove-ads from the settings screen. The first test taps purchase with no purchase
 * set, expects the cancelled dialog, sees the banner and theme lock badges remain, and follows a
 * locked theme to a rewarded-ad screen that shows an error and finishes. The second sets a
 * purchase through BillingClient.setPurchasedForTest and expects no banner and no lock badges.
 * Setup turns ads on through the remoteconfig.AdConfig property, and teardown clears it and the
 * test purchase so each test starts unpaid. The helpers build started screens, read and click
 * dialog texts, and poll with the main looper running.
 */
package com.pelnotra.music.ads

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.jvan.music.player.R
import com.pelnotra.music.StartApp
import com.pelnotra.music.databinding.GridItemBindingBase
import com.pelnotra.music.ui.custom.admanager.AdUtils
import com.pelnotra.music.ui.settings.activity.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Jobs 27, 28: the remove-ads purchase, the ad placements and theme locks it lifts, the rewarded unlock. */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsPurchaseTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun bannersOn() {
        System.setProperty("remoteconfig.AdConfig", """{"isShowAd":true}""")
    }

    @After
    fun reset() {
        System.clearProperty("remoteconfig.AdConfig")
        // Null clears any purchase a test set, so the next test starts without one.
        BillingClient.setPurchasedForTest(null)
    }

    @Test
    fun purchaseEndsUnpaidAndKeepsAdsAndLocks() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.llRemoveAd)!!.performClick()
        val billing = opened(settings)
        // Runs the billing screen's posted main-looper work before its button is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        billing.findViewById<View>(R.id.btn_remove_ad)!!.performClick()
        // With no test purchase set, the purchase ends in the cancelled dialog and the user stays
        // non-pro.
        await { app.getString(R.string.purchase_cancelled) in dialogTexts() }
        assertFalse(AdUtils.isProUser(app))

        val locks = themeLocks()
        // One child in adView means a banner was added.
        assertEquals(1, locks.first.findViewById<ViewGroup>(R.id.adView)!!.childCount)
        // Theme 0 shows no lock badge and theme 1 shows one.
        assertEquals(listOf(View.GONE, View.VISIBLE), locks.second)
        // a locked theme offers a rewarded ad, which never loads
        val rv = locks.first.findViewById<RecyclerView>(R.id.rv_list)!!
        // Row 1 is the first locked theme.
        rv.getChildAt(1).performClick()
        click(app.getString(R.string.watch))
        val rewarded = opened(locks.first)
        await { app.getString(R.string.error_something_went_wrong) in dialogTexts() }
        click(app.getString(R.string.later))
        // Tapping Later on the error dialog finishes the rewarded-ad screen.
        assertTrue(rewarded.isFinishing)
    }

    @Test
    fun testSetPurchaseMakesTheAppAdFree() {
        BillingClient.setPurchasedForTest("jvan_pro")
        // Polled because the pro state may be set after setPurchasedForTest returns.
        await { AdUtils.isProUser(app) }
        val locks = themeLocks()
        assertEquals(0, locks.first.findViewById<ViewGroup>(R.id.adView)!!.childCount)
        assertEquals(listOf(View.GONE, View.GONE), locks.second)
    }

    /** Settings, with its theme picker open, and the lock badges of the first two themes (0 is free). */
    private fun themeLocks(): Pair<SettingsActivity, List<Int>> {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.rlDarkMode)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rv = settings.findViewById<RecyclerView>(R.id.rv_list)!!
        // Binds rows 0 and 1 of the theme list and reads their unlock badge visibility in that
        // order.
        return settings to (0..1).map {
            DataBindingUtil.bind<GridItemBindingBase>(rv.getChildAt(it))!!.unlock.visibility
        }
    }

    /** The screen [from] started. */
    private fun opened(from: Activity): Activity = Robolectric.buildActivity(Class.forName(shadowOf(from)
        .nextStartedActivity.component!!.className).asSubclass(Activity::class.java)).setup().get()

    /**
     * Only the latest dialog's texts, and only while it shows, so a dismissed dialog cannot
     * satisfy a wait.
     */
    private fun dialogTexts(): List<String> =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { StartApp.texts(it.window!!.decorView) } ?: emptyList()

    private fun click(text: String) {
        // Depth-first search for the first TextView whose text equals the given string; it returns
        // null if there is none, and the !! below then throws.
        fun find(v: View): View? = if (v is TextView && v.text == text) v else (v as? ViewGroup)?.let { g ->
            (0 until g.childCount).asSequence().mapNotNull { find(g.getChildAt(it)) }.firstOrNull() }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun await(done: () -> Boolean) {
        // A 10-second limit. Each round sleeps 20 ms and advances the main looper by 100 ms, so
        // both background threads and posted work can run. The final assertTrue fails if time ran
        // out.
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertTrue(done())
    }
}
