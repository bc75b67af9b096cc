/*
 * Drives the tag editor end to end under Robolectric, with the media scanner replaced by a shadow
 * that reports each scan on another thread. openEditor resets the database, builds a tagged MP3 in
 * a temporary folder and starts the app over that folder. It then reaches the editor through the
 * first song row's options popup. save types new values, presses update and reads the tags back
 * from the file. Because the rescan is asynchronous, the database and the songs list are polled
 * until the new values show up.
 */
package com.pelnotra.music.ui.common.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.jvan.music.player.R
import com.pelnotra.music.TestLibrary
import com.pelnotra.music.StartApp
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.databinding.EditFormBinding
import com.pelnotra.music.songlist.TypePagerAdapter
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.jaudiotagger.tag.Tag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.pelnotra.music.ui.custom.ShadowCompletingMediaScanner
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** A song's tags edited from its popup on the home songs tab, written into the file, shown after the resync. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCompletingMediaScanner::class])
class TagEditorTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val db = JvanDatabase.getInstance(RuntimeEnvironment.getApplication())

    private fun waitFor(check: () -> Boolean) = TestLibrary.waitFor(10, check)

    /**
     * Depth-first search: returns the view itself when it is an instance of type. Otherwise it
     * returns the first match among its children in child order, or null when nothing in the tree
     * matches.
     */
    private fun <T> find(v: View, type: Class<T>): T? = if (type.isInstance(v)) type.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type) } }

    /**
     * Reads the songs table directly rather than through the UI. The cursor is stepped until
     * moveToNext returns false, which ends the sequence, so an empty table gives an empty list;
     * use closes the cursor even if the read throws.
     */
    private fun titles(): List<String> = db.openHelper.readableDatabase.query("SELECT title FROM songs").use { c ->
        generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
    }

    /** From the start over one tagged MP3 (40 silent MPEG-1 layer III frames): the song's popup "edit info" opens the editor. */
    private fun openEditor(): Pair<EditFormBinding, View> {
        // Room refuses to clear tables on the main thread, which is the thread the test runs on,
        // so the clear runs on its own thread and join waits for it before the file is built.
        Thread { db.clearAllTables() }.apply { start(); join() }
        val file = File(folder.root, "song.mp3")
        // Each 417-byte frame carries the three header bytes set here and zeros after them; 40
        // appends make the file 16,680 bytes long.
        val frame = ByteArray(417).apply { this[0] = -1; this[1] = -5; this[2] = -112 }
        repeat(40) { file.appendBytes(frame) }
        // tagOrCreateAndSetDefault yields a tag even when the file has none, and commit writes the
        // four fields into song.mp3 before the app scans it.
        AudioFileIO.read(file).apply {
            tagOrCreateAndSetDefault.apply {
                setField(FieldKey.TITLE, "Old title"); setField(FieldKey.ARTIST, "Old artist")
                setField(FieldKey.ALBUM, "Old album"); setField(FieldKey.GENRE, "Old genre")
            }
            commit()
        }
        val home = StartApp.start(folder.root).window.decorView
        // Page 0 of the home pager is taken as the songs tab; its fragment's view holds the list
        // that the first test reads at the end.
        val songs = (find(home, ViewPager::class.java)!!.adapter as TypePagerAdapter).getItem(0).requireView()
        val list = find(songs, RecyclerView::class.java)!!
        // The library scan fills the list in the background, so the test waits until row 0 has
        // been bound before tapping its options.
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.options)!!.performClick()
        // Idling runs the click's posted work, so the popup exists before latestPopupWindow is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.track_info)!!.performClick()
        // Started activities are popped until the EditInfoActivity intent appears, and first
        // throws if the queue empties without one. Robolectric only records the start, so the
        // activity is then built from that intent.
        val intent = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .first { it.component?.className == EditInfoActivity::class.java.name }
        val activity = Robolectric.buildActivity(EditInfoActivity::class.java, intent).setup().get()
        // The editor's layout is the first child of the content view; binding it gives access to
        // the input fields.
        val binding = DataBindingUtil.bind<EditFormBinding>(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
        // each field shows its own tag
        assertEquals(listOf("Old title", "Old artist", "Old album", "Old genre"),
            listOf(binding.inputTitle, binding.inputArtist, binding.inputAlbum, binding.inputGenre).map { it.text.toString() })
        return binding to songs
    }

    private fun save(binding: EditFormBinding, title: String): Tag {
        binding.inputTitle.setText(title)
        binding.inputArtist.setText("New artist")
        binding.inputAlbum.setText("New album")
        val save = binding.root.findViewById<View>(R.id.update)!!
        assertTrue(save.isEnabled) // enabled once something differs from the file's tags
        save.performClick()
        // Advances the main looper by a second so the save's posted and delayed work runs before
        // the file is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return AudioFileIO.read(File(folder.root, "song.mp3")).tag
    }

    @Test
    fun savingWritesTheEditedTagsIntoTheFileAndTheSongsListShowsTheNewTitle() {
        val (binding, songs) = openEditor()
        val tag = save(binding, "New title")
        // save never touches the genre field, so genre keeps its old value while the three edited
        // fields change.
        assertEquals(listOf("New title", "New artist", "New album", "Old genre"),
            listOf(FieldKey.TITLE, FieldKey.ARTIST, FieldKey.ALBUM, FieldKey.GENRE).map { tag.getFirst(it) })
        // The rescan finishes on the shadow scanner's own thread, so the database and the visible
        // list are both polled until each shows only the new title.
        waitFor { titles() == listOf("New title") && StartApp.texts(songs).contains("New title") }
        assertTrue(!StartApp.texts(songs).contains("Old title"))
    }

    // The code sets whatever the field holds: an empty title is written empty and the save reports success.
    @Test
    fun anEmptyTitleIsWrittenEmpty() {
        val tag = save(openEditor().first, "")
        assertEquals("", tag.getFirst(FieldKey.TITLE))
        assertEquals("New artist", tag.getFirst(FieldKey.ARTIST))
        waitFor { ShadowToast.getLatestToast() != null } // shown once the scan reports back
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.edit_success),
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.txt_toast)!!.text.toString())
    }
}
