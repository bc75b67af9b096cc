package com.pelnotra.music.queue

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.jvan.music.player.R
import com.pelnotra.music.MusicPlayerApplication
import com.pelnotra.music.StartApp
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.songlist.TypePagerAdapter
import androidx.viewpager.widget.ViewPager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 8: playlists made, filled, refused, renamed and deleted through the app's dialogs and AppDbHelper. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaylistsTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private val db = JvanDatabase.getInstance(ctx)
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(true, check())
    }

    private fun rows(sql: String): List<String> = db.openHelper.readableDatabase.query(sql).use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString("|") { "${c.getString(it)}" } else null }.toList()
    }

    private val playlistSongs get() = rows("SELECT p.title, s.title FROM playlists p LEFT JOIN playlistTracks t ON t.playlist_id = p.play_list_id LEFT JOIN songs s ON s.media_store_id = t.media_store_id ORDER BY s.title")

    /** Types the name in a PlaylistEditDialog and presses its create/rename button. */
    private fun submit(dialog: PlaylistEditDialog, name: String): TextInputLayout {
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val layout = dialog.requireView().findViewById<TextInputLayout>(R.id.til_edt_input)!!
        layout.editText!!.setText(name)
        dialog.requireView().findViewById<View>(R.id.btn_create)!!.performClick()
        return layout
    }

    @Test
    fun playlistIsMadeFilledRefusedRenamedAndDeleted() {
        val songs = (1L..3L).map { Song(it, "Song $it", "Ann", "/m/$it.mp3", 1, "First", 0, 0, 0, 0, "$it.mp3", 0) }
        Thread { db.songDao().insertSongs(songs) }.apply { start(); join() }

        submit(PlaylistEditDialog().apply { configure(true, "", arrayListOf("1")) }, "Road")
        waitFor { playlistSongs == listOf("Road|Song 1") }

        val picker = SongPickerDialog().apply { setSongPaths(arrayListOf("2", "3")) }
        picker.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val root = picker.requireView() as ViewGroup
        val list = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<RecyclerView>().single()
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { playlistSongs == listOf("Road|Song 1", "Road|Song 2", "Road|Song 3") }

        val taken = submit(PlaylistEditDialog().apply { configure(true, "", arrayListOf("2")) }, "Road")
        waitFor { taken.error == ctx.getString(R.string.error_this_name_exist_in_list) }
        val empty = submit(PlaylistEditDialog().apply { configure(true, "", null) }, " ")
        assertEquals(ctx.getString(R.string.error_empty_field), empty.error)
        assertEquals(listOf("Road|3"), rows("SELECT title, paths_count FROM playlists"))

        var road: Playlist? = null
        Thread { road = db.playlistDao().getPlaylistByTitle("Road") }.apply { start(); join() }
        submit(PlaylistEditDialog().apply { showPlaylist(road!!) }, "Drive")
        waitFor { rows("SELECT title FROM playlists") == listOf("Drive") }

        var deleted = false
        DelegatingMusicRepository(null, AppDbHelper(db, ctx), null).removeById(road!!.playListId, object : MusicDao.CompletionCallback {
            override fun onSuccess() { deleted = true }
        })
        waitFor { deleted && rows("SELECT count(*) FROM playlists") == listOf("0") && rows("SELECT count(*) FROM playlistTracks") == listOf("0") }
    }

    private fun <T> find(v: View, type: Class<T>): T? = if (type.isInstance(v)) type.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    @Test
    @Config(application = MusicPlayerApplication::class)
    fun aPlaylistMadeFromASongsPopupIsListedOnThePlaylistsTabWithThatSong() {
        Thread { db.clearAllTables() }.apply { start(); join() }
        val home = StartApp.start(File("src/test/resources/music")).window.decorView
        val pager = find(home, ViewPager::class.java)!!
        val tabs = pager.adapter as TypePagerAdapter
        val songs = tabs.getItem(0) as TrackListFragment
        val list = find(songs.requireView(), RecyclerView::class.java)!!
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.options)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.playlist)!!.performClick()
        // the scanned Mix exists, so the picker opens first; its "new playlist" opens the name dialog
        waitFor { songs.childFragmentManager.findFragmentByTag("SongPickerDialog") != null }
        songs.childFragmentManager.findFragmentByTag("SongPickerDialog")!!.requireView().findViewById<View>(R.id.btn_create)!!.performClick()
        waitFor { songs.childFragmentManager.findFragmentByTag("PlaylistEditDialog")?.view != null }
        val dialog = songs.childFragmentManager.findFragmentByTag("PlaylistEditDialog")!!.requireView()
        dialog.findViewById<TextInputLayout>(R.id.til_edt_input)!!.editText!!.setText("Road")
        dialog.findViewById<View>(R.id.btn_create)!!.performClick()
        waitFor { playlistSongs.filter { it.startsWith("Road|") } == listOf("Road|Alpha") }
        pager.currentItem = 5
        waitFor { StartApp.texts(tabs.getItem(5).requireView()).contains("Road") }
        Thread { db.clearAllTables() }.apply { start(); join() }
    }
}
