/*
 * Exercises playlists through their dialogs and screens and checks the results in the Room tables
 * with raw SQL. The first test drives PlaylistEditDialog and SongPickerDialog directly over
 * inserted songs. The second starts the full app on a resource music folder and walks the songs
 * tab, an album menu, the queue screen and the playlist's item list. Helpers find views
 * depth-first, scroll lists to a row by its text, tap popup-menu items and choose playlists in the
 * picker. They idle the main looper or poll with waitFor so that database writes and fragment
 * transactions finish first.
 */
package com.pelnotra.music.queue

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.jvan.music.player.R
import com.pelnotra.music.TestLibrary
import com.pelnotra.music.MusicPlayerApplication
import com.pelnotra.music.StartApp
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.songlist.TypePagerAdapter
import com.pelnotra.music.ui.common.activity.ItemListFragment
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
import org.robolectric.shadows.ShadowDialog

/** Playlists made, filled, refused, renamed and deleted through the app's screens and dialogs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaylistsTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    /**
     * The database is a process-wide singleton, so rows written here remain visible to other tests
     * unless they are cleared.
     */
    private val db = JvanDatabase.getInstance(ctx)
    /**
     * A bare AppCompatActivity hosts the dialogs of the first test.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun waitFor(check: () -> Boolean) = TestLibrary.waitFor(10, check)

    /**
     * Runs raw SQL on the Room database and turns each row into its columns joined by "|". A null
     * column becomes the text null through the string template.
     */
    private fun rows(sql: String): List<String> = db.openHelper.readableDatabase.query(sql).use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString("|") { "${c.getString(it)}" } else null }.toList()
    }

    /**
     * The LEFT JOINs keep a playlist with no tracks as a "title|null" row. Ordering by song title
     * makes the expected lists alphabetical.
     */
    private val playlistSongs get() = rows("SELECT p.title, s.title FROM playlists p LEFT JOIN playlistTracks t ON t.playlist_id = p.play_list_id LEFT JOIN songs s ON s.media_store_id = t.media_store_id ORDER BY s.title")

    /** Types the name in a PlaylistEditDialog and presses its create/rename button. */
    private fun submit(dialog: PlaylistEditDialog, name: String): TextInputLayout {
        // Idling the main looper runs the pending fragment transaction, so the dialog's view
        // exists before it is searched.
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val layout = dialog.requireView().findViewById<TextInputLayout>(R.id.til_edt_input)!!
        layout.editText!!.setText(name)
        dialog.requireView().findViewById<View>(R.id.btn_create)!!.performClick()
        // The layout is returned so the caller can read the error shown on the input.
        return layout
    }

    @Test
    fun playlistIsMadeFilledAndRefused() {
        val songs = (1L..3L).map { Song(it, "Song $it", "Ann", "/m/$it.mp3", 1, "First", 0, 0, 0, 0, "$it.mp3", 0) }
        // Room rejects inserts on the main thread, so the insert runs on a joined worker thread.
        Thread { db.songDao().insertSongs(songs) }.apply { start(); join() }

        submit(PlaylistEditDialog().apply { configure(true, "", arrayListOf("1")) }, "Road")
        // Creating Road with song id 1 gives one playlist row joined to Song 1.
        waitFor { playlistSongs == listOf("Road|Song 1") }

        // The picker is given ids 2 and 3. Tapping its first row, the only playlist Road, adds
        // both songs.
        val picker = SongPickerDialog().apply { setSongIds(arrayListOf("2", "3")) }
        picker.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val list = find(picker.requireView(), RecyclerView::class.java)!!
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { playlistSongs == listOf("Road|Song 1", "Road|Song 2", "Road|Song 3") }

        val taken = submit(PlaylistEditDialog().apply { configure(true, "", arrayListOf("2")) }, "Road")
        // A second Road is refused with the already-exists error. The check waits because the
        // error is set only after the name has been checked.
        waitFor { taken.error == ctx.getString(R.string.error_this_name_exist_in_list) }
        val empty = submit(PlaylistEditDialog().apply { configure(true, "", null) }, " ")
        // A blank name is refused at once, so its error is asserted without waiting.
        assertEquals(ctx.getString(R.string.error_empty_field), empty.error)
        // There is still a single playlist, and its paths_count of 3 matches the three songs
        // added.
        assertEquals(listOf("Road|3"), rows("SELECT title, paths_count FROM playlists"))
    }

    /**
     * Depth-first like find in LibraryBrowseTest, but a view must also satisfy match to be
     * returned, and the first match in child order wins.
     */
    private fun <T> find(v: View, type: Class<T>, match: (T) -> Boolean = { true }): T? = if (type.isInstance(v) && match(type.cast(v))) type.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type, match) } }

    @Test
    @Config(application = MusicPlayerApplication::class)
    fun aPlaylistMadeFromASongsPopupIsFilledFromAnAlbumAndTheQueueThenRenamedAndDeletedFromItsItemList() {
        // Clears what earlier tests left in the singleton database before the app scans the
        // resources folder.
        Thread { db.clearAllTables() }.apply { start(); join() }
        val started = StartApp.start(File("src/test/resources/music")) as AppCompatActivity
        val home = started.window.decorView
        val pager = find(home, ViewPager::class.java)!!
        val tabs = pager.adapter as TypePagerAdapter
        val songs = tabs.getItem(0) as TrackListFragment
        val list = find(songs.requireView(), RecyclerView::class.java)!!
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.options)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        menu(R.id.playlist)
        // the scanned Mix exists, so the picker opens first; its "new playlist" opens the name dialog
        waitFor { songs.childFragmentManager.findFragmentByTag("SongPickerDialog") != null }
        songs.childFragmentManager.findFragmentByTag("SongPickerDialog")!!.requireView().findViewById<View>(R.id.btn_create)!!.performClick()
        waitFor { songs.childFragmentManager.findFragmentByTag("PlaylistEditDialog")?.view != null }
        val dialog = songs.childFragmentManager.findFragmentByTag("PlaylistEditDialog")!!.requireView()
        dialog.findViewById<TextInputLayout>(R.id.til_edt_input)!!.editText!!.setText("Road")
        dialog.findViewById<View>(R.id.btn_create)!!.performClick()
        // Filtering on the "Road|" prefix ignores the rows of the scanned Mix. The first track row
        // turns out to be Alpha.
        waitFor { playlistSongs.filter { it.startsWith("Road|") } == listOf("Road|Alpha") }
        // Pager item 5 is the playlists tab, read as the texts in its view.
        pager.currentItem = 5
        val playlists = { StartApp.texts(tabs.getItem(5).requireView()) }
        waitFor { playlists().contains("Road") }

        // album First (Alpha, Beta) from its menu, into Road through the picker
        pager.currentItem = 2
        val albums = tabs.getItem(2)
        tap(row(find(albums.requireView(), RecyclerView::class.java)!!, "First"), R.id.more)
        menu(R.id.playlist)
        pick(albums, "Road")
        // Alpha was already in Road and still appears only once, so adding album First does not
        // duplicate a song already present.
        waitFor { playlistSongs.filter { it.startsWith("Road|") } == listOf("Road|Alpha", "Road|Beta") }

        // album Second (Gamma) played, then the whole queue from the queue screen's menu
        tap(row(find(albums.requireView(), RecyclerView::class.java)!!, "Second"), R.id.more)
        // Playing album Second puts Gamma in the queue, and the test waits until the queue button
        // is shown.
        menu(R.id.play)
        val fm = started.supportFragmentManager
        waitFor { home.findViewById<View>(R.id.queue)?.isShown == true }
        home.findViewById<View>(R.id.queue)!!.performClick()
        waitFor { fm.fragments.lastOrNull() is QueueListFragment }
        val queue = fm.fragments.last() as QueueListFragment
        waitFor { StartApp.texts(queue.requireView()).contains("Gamma") }
        queue.requireView().findViewById<View>(R.id.moreOption)!!.performClick()
        waitFor { queue.childFragmentManager.fragments.firstOrNull() is QueueMoreOptionsSheet }
        val sheet = queue.childFragmentManager.fragments.first().requireView() as ViewGroup
        sheet.getChildAt(1).performClick() // its first panel: add the queue to a playlist
        pick(queue, "Road")
        waitFor { playlistSongs.filter { it.startsWith("Road|") } == listOf("Road|Alpha", "Road|Beta", "Road|Gamma") }
        // Back leaves the queue screen so the pager's tabs can be used again.
        queue.requireView().findViewById<View>(R.id.iv_back)!!.performClick()

        // the tab lists Road with three songs; its item list shows them and renames and deletes it
        pager.currentItem = 5
        // The tab must show both the name and the num_of_songs text formatted for 3.
        waitFor { playlists().containsAll(listOf("Road", ctx.getString(R.string.num_of_songs, 3))) }
        row(find(tabs.getItem(5).requireView(), RecyclerView::class.java)!!, "Road").performClick()
        waitFor { fm.fragments.lastOrNull() is ItemListFragment }
        val items = fm.fragments.last()
        // row throws if any of the three songs is missing from the item list, so this line asserts
        // all three are there.
        listOf("Alpha", "Beta", "Gamma").forEach { row(find(items.requireView(), RecyclerView::class.java)!!, it) }
        tap(items.requireView(), R.id.option)
        menu(R.id.rename)
        waitFor { items.childFragmentManager.findFragmentByTag("PlaylistEditDialog")?.view != null }
        val rename = items.childFragmentManager.findFragmentByTag("PlaylistEditDialog")!!.requireView()
        rename.findViewById<TextInputLayout>(R.id.til_edt_input)!!.editText!!.setText("Drive")
        rename.findViewById<View>(R.id.btn_create)!!.performClick()
        waitFor { playlists().contains("Drive") && !playlists().contains("Road") }
        // Renaming keeps the playlist's tracks; only the title changes.
        assertEquals(listOf("Drive|Alpha", "Drive|Beta", "Drive|Gamma"), playlistSongs.filter { it.startsWith("Drive|") })
        tap(items.requireView(), R.id.option)
        menu(R.id.remove)
        // Re-queried on each call, so the wait picks up the confirmation dialog and its yes button
        // once they exist.
        val yes = { ShadowDialog.getLatestDialog()?.window?.decorView?.let { d -> find(d, TextView::class.java) { it.text == ctx.getString(android.R.string.yes) } } }
        waitFor { yes() != null }
        yes()!!.performClick()
        waitFor { !playlists().contains("Drive") }
        // Only the scanned Mix remains, and the track table is left with two rows.
        assertEquals(listOf("Mix"), rows("SELECT title FROM playlists"))
        assertEquals(listOf("2"), rows("SELECT count(*) FROM playlistTracks"))
        // Empties the singleton database again so later tests don't see these rows.
        Thread { db.clearAllTables() }.apply { start(); join() }
    }

    /** Scrolls [list] as a user would until the row showing [text] is on screen. */
    private fun row(list: RecyclerView, text: String): View {
        // Waits until the adapter has items, then scrolls to each position in turn and waits for
        // its holder to bind, because only laid-out rows have holders. It returns the first row
        // whose texts include text and throws if none does.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            waitFor { list.findViewHolderForAdapterPosition(i) != null }
            val v = list.findViewHolderForAdapterPosition(i)!!.itemView
            if (StartApp.texts(v).contains(text)) return v
        }
        error("no row shows $text")
    }

    /** Taps [id] in the popup menu shown last. */
    private fun menu(id: Int) = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(id)!!.performClick()

    /**
     * Idling after the click runs whatever the click posted before the next step.
     */
    private fun tap(v: View, id: Int) { v.findViewById<View>(id)!!.performClick(); shadowOf(Looper.getMainLooper()).idle() }

    /** Chooses [name] in the SongPickerDialog that [host] opens. */
    private fun pick(host: Fragment, name: String) {
        // Waits for the picker tagged SongPickerDialog in host's child fragment manager to have a
        // view, then taps the row that shows the playlist's name.
        waitFor { host.childFragmentManager.findFragmentByTag("SongPickerDialog")?.view != null }
        row(find(host.childFragmentManager.findFragmentByTag("SongPickerDialog")!!.requireView(), RecyclerView::class.java)!!, name).performClick()
    }
}
