/*
 * Checks push handling under Robolectric: a received message posts a notification whose tap opens
 * the splash screen, a message with an image that cannot load still posts one, and a new token and
 * the settings push switch are both sent to a local backend server. The backend test points the
 * app at the server through the backend.url system property and clears it in finally, so later
 * tests don't inherit it. Requests are read back from the server's queue by next, which keeps the
 * main looper running so queued background work can start and send them.
 */
package com.pelnotra.music.ads

import android.app.Notification
import android.app.NotificationManager
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.work.impl.WorkManagerInitializer
import backend.BackendServer
import com.google.firebase.messaging.RemoteMessage
import com.jvan.music.player.R
import com.pelnotra.music.TestLibrary
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.ui.service.MyFireBaseMessagingService
import com.pelnotra.music.ui.settings.activity.SettingsActivity
import com.pelnotra.music.ui.splash.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Pushes shown and the token registration: the token and the push switch reach the backend. */
@RunWith(RobolectricTestRunner::class)
class PushMessagingTest {
    /**
     * The shared Robolectric application, whose NotificationManager and started activities are
     * read through shadows.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun messageShowsANotificationThatOpensTheApp() {
        Robolectric.setupService(MyFireBaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage(mapOf("title" to "New", "body" to "Skins")))
        // single() fails the test if the message posted no notification or more than one.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New", notification.extras.getString(Notification.EXTRA_TITLE))
        // Sending the content intent makes Robolectric record the started activity, which
        // nextStartedActivity then returns.
        notification.contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SplashScreenActivity::class.java.name, opened.component?.className)
        assertEquals("FIREBASE_MESSAGE", opened.action)
    }

    @Test
    fun aMessageWhoseImageDoesNotLoadIsStillShown() {
        // A file URI under the cache dir that is never created, so loading the image fails.
        val image = File(app.cacheDir, "missing.png").toURI().toString()
        Robolectric.setupService(MyFireBaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage(mapOf("title" to "New", "body" to "Skins", "image" to image)))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Polled rather than read at once, because the notification may be posted after
        // onMessageReceived returns.
        TestLibrary.waitFor { manager.allNotifications.isNotEmpty() }
        assertEquals("New", manager.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun tokenAndPushSwitchReachTheBackend() {
        // Port 0 lets the server pick a free port, which backend.port then reports.
        val backend = BackendServer(0)
        System.setProperty("backend.url", "http://127.0.0.1:${backend.port}/")
        try {
            Robolectric.setupContentProvider(WorkManagerInitializer::class.java) // as the manifest's provider at start
            Robolectric.setupService(MyFireBaseMessagingService::class.java).onNewToken("token-1")
            // The token is stored locally under firebase_new_token as well as being uploaded.
            assertEquals("token-1", PreferenceHelper.getString("firebase_new_token", "", app))
            val users = next(backend)
            // A recorded request reads as its path, a space, then the JSON body, so
            // substringBefore(' ') gives the path.
            assertEquals("/users", users.substringBefore(' '))
            assert(users.contains("\"UniqueID\":\"token-1\"")) { users }

            val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
            settings.findViewById<View>(R.id.rlPushNotification)!!.performClick()
            // The expected value follows the switch state after the click, 1 if checked and 0 if
            // not, so the test holds whichever state the switch starts in.
            val on = if (settings.findViewById<CompoundButton>(R.id.pushSwitch)!!.isChecked) 1 else 0
            // Build.ID is sent as device_id.
            assertEquals("/subscribe {\"device_id\":\"${Build.ID}\",\"subscribe\":$on}", next(backend))
        } finally {
            System.clearProperty("backend.url")
            backend.stop()
        }
    }

    /** The next request the backend records; the worker starts on the main looper, so it is run meanwhile. */
    private fun next(backend: BackendServer): String {
        // Up to 100 rounds of 100 ms looper idling plus a 100 ms poll, about 20 seconds in all
        // before error fails the test.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            backend.requests.poll(100, TimeUnit.MILLISECONDS)?.let { return it }
        }
        error("the backend received nothing")
    }
}
