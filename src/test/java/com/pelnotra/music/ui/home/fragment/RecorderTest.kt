/*
 * Exercises the recorder screen hosted in a bare AppCompatActivity, with services driven by hand.
 * Each tap replays the service starts the fragment issued into one lazily created RecorderService,
 * in the order the fragment sent them. The first test records, pauses, resumes and stops, names
 * the file and finds it in the list. The second seeds two recordings, scans them into the library,
 * then plays, shares, renames and deletes them through the list's rows and popups. waitFor polls
 * against a wall-clock limit because some of this work finishes on other threads.
 */
package com.pelnotra.music.ui.home.fragment

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.android.providers.media.MediaProvider
import androidx.databinding.DataBindingUtil
import com.jvan.music.player.R
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.PermissionUtils
import com.pelnotra.music.databinding.InputBindingBase
import com.pelnotra.music.databinding.SongItemBaseBinding
import com.pelnotra.music.ui.custom.ShadowCompletingMediaScanner
import com.pelnotra.music.ui.custom.ShadowWritingMediaRecorder
import com.pelnotra.music.ui.home.activity.HomeActivity
import com.pelnotra.music.ui.service.RecorderService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import java.io.File

// The device's recorder is ShadowWritingMediaRecorder (robolectric.properties), its media scanner ShadowCompletingMediaScanner;
// services run as the fragment starts them.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowCompletingMediaScanner::class])
class RecorderTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Created once and shared by every tap in a test, so recording state carries from one start
     * command to the next; startId gives each replayed start a new, increasing id.
     */
    private val service by lazy { Robolectric.buildService(RecorderService::class.java).create() }
    private var startId = 0

    private fun tap(fragment: RecorderFragment, id: Int, vararg actions: String) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(600) // the fragment ignores taps closer than 500 ms (wall clock)
        val view = fragment.requireView().findViewById<View>(id)!!
        assertTrue(view.isEnabled) // a disabled view takes no taps on a device
        view.performClick()
        for (action in actions) {
            // the fragment reuses one Intent, so each start is replayed with the action it had then
            assertNotNull(shadowOf(app).nextStartedService)
            service.withIntent(Intent(app, RecorderService::class.java).setAction(action)).startCommand(0, ++startId)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Polls every 10 ms for up to 10 seconds of wall clock, idling the main looper between checks
     * so that posted results are delivered; the assertion fails the test once the deadline passes.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!what()) {
            assertTrue(System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun open(): Pair<AppCompatActivity, RecorderFragment> {
        // Registers MediaProvider under the media authority so MediaStore calls through the
        // content resolver reach a working provider.
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = RecorderFragment()
        // commitNow attaches the fragment synchronously, so requireView works as soon as open
        // returns.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    private fun rows(activity: AppCompatActivity): RecyclerView {
        // After a tap on the list button, the content container holds a RecordingListFragment; the
        // cast throws otherwise.
        val list = activity.supportFragmentManager.findFragmentById(android.R.id.content) as RecordingListFragment
        val rows = list.requireView().findViewById<RecyclerView>(R.id.rv_list)!!
        // Nothing lays these views out on its own, so the list is measured and laid out at 1000 by
        // 2000 pixels before any view holders exist.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        return rows
    }

    // a row fills the list (adapter_record_list is match_parent), so each is scrolled to
    private fun row(activity: AppCompatActivity, i: Int): SongItemBaseBinding {
        rows(activity).scrollToPosition(i)
        // rows is called a second time so a fresh layout applies the scroll before the holder for
        // position i is looked up.
        return DataBindingUtil.bind(rows(activity).findViewHolderForAdapterPosition(i)!!.itemView)!!
    }

    private fun titles(activity: AppCompatActivity) = (0 until rows(activity).adapter!!.itemCount).map { row(activity, it).title.text.toString() }

    @Test
    fun recordPauseResumeStopLeavesANamedRecording() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // External storage reports 1,000,000 total, free and available blocks, so a free-space
        // query sees room to record.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000)
        val (activity, fragment) = open()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        // With the permission granted, the first tap starts the service with INIT and then
        // START_RECORDING. The service goes to the foreground under notification id 2. Later taps
        // on the same button pause and then resume.
        tap(fragment, R.id.rec_outer, "INIT", "START_RECORDING")
        assertEquals(2, shadowOf(service.get()).lastForegroundNotificationId)
        assertNotNull(notifications.getNotification(2))
        tap(fragment, R.id.rec_outer, "PAUSE")
        tap(fragment, R.id.rec_outer, "ACTION_RESUME_PAUSE")
        // Stopping starts the service for STOP and then DESTROY; after that its foreground state
        // ends and notification 2 is removed.
        tap(fragment, R.id.stop_outer, "STOP", "DESTROY")
        assertTrue(shadowOf(service.get()).isForegroundStopped)
        assertEquals(null, notifications.getNotification(2))

        // The naming dialog sits in the fragment's child fragment manager, tagged with its class
        // name; confirming memo gives the file name checked below.
        val dialog = fragment.childFragmentManager.findFragmentByTag(RenameDialogFragment::class.java.name) as RenameDialogFragment
        DataBindingUtil.bind<InputBindingBase>(dialog.requireView())!!.input.setText("memo")
        dialog.requireView().findViewById<View>(R.id.confirm)!!.performClick()

        val dir = File(Environment.getExternalStorageDirectory(), "DefaultMusicPlayer/Files/Recorder")
        assertEquals(listOf("memo.amr"), dir.list()!!.toList())
        assertTrue(File(dir, "memo.amr").length() > 0)

        tap(fragment, R.id.list_outer)
        assertEquals(listOf("memo"), titles(activity))
    }

    /** Picks an entry of a row's popup (RecordAdapter). */
    private fun popup(activity: AppCompatActivity, title: String, id: Int) {
        row(activity, titles(activity).indexOf(title)).options.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theListPlaysSharesRenamesAndDeletesARecording() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).create().get() // stays under Settings and plays what the list posts
        val (activity, fragment) = open()
        val dir = File(Environment.getExternalStorageDirectory(), "DefaultMusicPlayer/Files/Recorder")
        listOf("memo", "other").forEach { File(dir, "$it.amr").writeBytes(ShadowWritingMediaRecorder.amr3gp(50)) }
        var scanned = false // the library scan (as the recorder's own scan after naming does)
        MediaLibrary.reloadSongsInBackground(app, DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(app), app), null),
            object : MusicDao.CompletionCallback { override fun onSuccess() { scanned = true } })
        // onSuccess is not guaranteed to run on the test thread, so the flag is polled until the
        // scan has stored both files.
        waitFor { scanned }
        tap(fragment, R.id.list_outer)
        assertEquals(listOf("memo", "other"), titles(activity))

        row(activity, 0).root.performClick()
        var played: Intent? = null
        // Each poll drains started services until one carries ACTION_INIT; that intent's
        // SongToPlay must point at memo.amr.
        waitFor { played = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action == "ACTION_INIT" }; played != null }
        assertEquals(File(dir, "memo.amr").path, (played!!.getSerializableExtra("SongToPlay") as Song).path)
        assertEquals(PermissionUtils.getSkinIntent(home).component, shadowOf(home).nextStartedActivity.component) // and opens the player

        popup(activity, "memo", R.id.share)
        // Sharing starts a chooser whose EXTRA_INTENT wraps the ACTION_SEND, and the stream is the
        // FileProvider URI for the file under the app's provider authority.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(FileProvider.getUriForFile(app, "com.jvan.music.player.provider", File(dir, "memo.amr")), share.getParcelableExtra(Intent.EXTRA_STREAM))

        popup(activity, "memo", R.id.rename)
        val dialog = activity.supportFragmentManager.findFragmentByTag(RenameDialogFragment::class.java.name)!!.requireView()
        val name = DataBindingUtil.bind<InputBindingBase>(dialog)!!
        // An empty name and the other recording's name each set their own error on the input
        // layout and disable the confirm text.
        for ((typed, error) in listOf("" to R.string.error_empty_field, "other" to R.string.rename_error)) {
            name.input.setText(typed)
            assertEquals(app.getString(error), name.inputLayout.error)
            assertFalse(name.primaryText.isEnabled)
        }
        name.input.setText("note")
        assertTrue(name.primaryText.isEnabled)
        name.primaryText.performClick()
        // The rename completes asynchronously, so the titles are polled; the file on disk is
        // renamed as well.
        waitFor { titles(activity) == listOf("note", "other") }
        assertEquals(setOf("note.amr", "other.amr"), dir.list()!!.toSet())

        popup(activity, "note", R.id.delete)
        val ok = ArrayList<View>() // the confirm dialog's OK deletes (AlertDialogHelper: its positive text reports onAccept)
        // Collects every view in the latest dialog whose text matches the platform OK string;
        // single then requires exactly one match.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(ok, app.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT)
        ok.single().performClick()
        waitFor { titles(activity) == listOf("other") }
        assertEquals(listOf("other.amr"), dir.list()!!.toList())
    }
}
