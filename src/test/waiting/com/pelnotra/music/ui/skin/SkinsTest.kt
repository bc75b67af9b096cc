package com.pelnotra.music.ui.skin

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jvan.music.player.R
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.dao.SongQueueEntry
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.playback.state.QueueManager
import com.pelnotra.music.util.PermissionUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 5, 6, 18 (parked: needs the data-binding runtime, BaseActivity, MusicService and the skins compiled). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SkinsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun song(id: Long, title: String) =
        Song(id, title, "Ann", "/music/$id.mp3", 60000, "First", 0, 0, 0L, 0L, "$id.mp3", 0L)

    private fun idle() {
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    @Test
    fun eachSkinOpensOnThePlayingSongAndNextChangesIt() {
        val songs = listOf(song(1, "Alpha"), song(2, "Beta"))
        Thread {
            val db = JvanDatabase.getInstance(app)
            db.songDao().insertSongs(songs)
            db.queueDao().insertQueueItems(songs.map { SongQueueEntry(it.mediaStoreId) })
        }.apply { start(); join() }
        QueueManager.count = 2
        PlayerController.index = 0
        PlayerController.currentSong = songs[0]
        PlayerController.isPlaying = true

        var last: Activity? = null
        for (pos in 0..8) {
            PreferenceHelper.putInt("skin_pos", pos, app)
            val intent = PermissionUtils.getSkinIntent(app)
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
                .setup().get()
            idle()
            assertTrue("skin $pos shows the playing song", shows(activity.window.decorView, "Alpha"))
            last = activity
        }

        while (shadowOf(app).nextStartedService != null) { }
        last!!.findViewById<View>(R.id.next).performClick()
        idle()
        val init = shadowOf(app).nextStartedService
        assertEquals("ACTION_INIT", init.action)
        assertEquals("Beta", (init.getSerializableExtra("SongToPlay") as Song).title)
    }
}
