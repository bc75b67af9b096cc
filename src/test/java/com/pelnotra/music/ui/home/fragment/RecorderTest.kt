package com.pelnotra.music.ui.home.fragment

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.providers.media.MediaProvider
import androidx.databinding.DataBindingUtil
import com.jvan.music.player.R
import com.pelnotra.music.databinding.InputBindingBase
import com.pelnotra.music.databinding.SongItemBaseBinding
import com.pelnotra.music.ui.service.RecorderService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import java.io.File

// The device's recorder is ShadowWritingMediaRecorder (robolectric.properties); services run as the fragment starts them.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecorderTest {
    private val app get() = RuntimeEnvironment.getApplication()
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

    @Test
    fun recordPauseResumeStopLeavesANamedRecording() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = RecorderFragment()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()

        tap(fragment, R.id.rec_outer, "INIT", "START_RECORDING")
        tap(fragment, R.id.rec_outer, "PAUSE")
        tap(fragment, R.id.rec_outer, "ACTION_RESUME_PAUSE")
        tap(fragment, R.id.stop_outer, "STOP", "DESTROY")

        val dialog = fragment.childFragmentManager.findFragmentByTag(RenameDialogFragment::class.java.name) as RenameDialogFragment
        DataBindingUtil.bind<InputBindingBase>(dialog.requireView())!!.input.setText("memo")
        dialog.requireView().findViewById<View>(R.id.confirm)!!.performClick()

        val dir = File(Environment.getExternalStorageDirectory(), "DefaultMusicPlayer/Files/Recorder")
        assertEquals(listOf("memo.amr"), dir.list()!!.toList())
        assertTrue(File(dir, "memo.amr").length() > 0)

        tap(fragment, R.id.list_outer)
        val list = activity.supportFragmentManager.findFragmentById(android.R.id.content) as RecordingListFragment
        val rows = list.requireView().findViewById<RecyclerView>(R.id.rv_list)!!
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        assertEquals(1, rows.adapter!!.itemCount)
        assertEquals("memo", DataBindingUtil.bind<SongItemBaseBinding>(rows.getChildAt(0))!!.title.text.toString())
    }
}
