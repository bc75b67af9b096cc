package com.pelnotra.music.queue

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.android.providers.media.MediaProvider
import com.jvan.music.player.R
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Album
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.ui.common.activity.ItemListFragment
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.ui.events.LaunchFragment
import com.pelnotra.music.util.MediaLibrary
import com.squareup.otto.Subscribe
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.nio.ByteBuffer
import java.nio.ByteOrder

// Three songs over two albums and two artists, scanned from the MediaStore stand-in as
// LibraryScanTest does; the list screens run in a plain activity with the app theme.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryBrowseTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var activity: AppCompatActivity

    private fun song(name: String, title: String, artist: String, album: String) {
        val wav = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN)
        wav.put("RIFF".toByteArray()).putInt(36 + 8000).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(8000)
        val audio = AudioFileIO.read(folder.newFile(name).apply { writeBytes(wav.array()) })
        val tag = audio.tagOrCreateAndSetDefault
        tag.setField(FieldKey.TITLE, title)
        tag.setField(FieldKey.ARTIST, artist)
        tag.setField(FieldKey.ALBUM, album)
        audio.commit()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(true, done())
    }

    @Before
    fun scan() {
        song("a.wav", "Alpha", "Ann", "First")
        song("b.wav", "Beta", "Ann", "First")
        song("c.wav", "Gamma", "Bob", "Second")
        MediaProvider.folder = folder.root
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        val ctx = RuntimeEnvironment.getApplication()
        var done = false
        MediaLibrary.loadAllInBackground(ctx, DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(ctx), ctx), null),
            object : MusicDao.CompletionCallback {
                override fun onSuccess() { done = true }
            })
        idleUntil { done }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        activity = controller.setup().get()
    }

    private fun show(fragment: Fragment): Fragment {
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun <T> find(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).mapNotNull { find(g.getChildAt(it), type) }.firstOrNull() }

    private fun rows(fragment: Fragment): List<String?> =
        (find(fragment.requireView(), RecyclerView::class.java)!!.adapter as PagedListAdapter<*, *>).currentList.orEmpty().map {
            when (it) {
                is Song -> it.title
                is Album -> it.album
                else -> null
            }
        }

    @Test
    fun theSongsListShowsTheLibraryAndItsSearchNarrowsIt() {
        val songs = show(TrackListFragment.newInstance(0, true))
        idleUntil { rows(songs) == listOf("Alpha", "Beta", "Gamma") }

        (songs as TrackListFragment).onClick(songs.requireView().findViewById(R.id.search))
        find(songs.requireView(), EditText::class.java)!!.setText("Ga")
        idleUntil { rows(songs) == listOf("Gamma") }
    }

    @Test
    fun anAlbumOpensItsSongs() {
        val albums = show(AlbumDetailFragment.newInstance("Albums", 2, true))
        idleUntil { rows(albums) == listOf("First", "Second") }

        val launched = object {
            var event: LaunchFragment? = null
            @Subscribe fun on(event: LaunchFragment) { this.event = event }
        }
        EventBus.getInstance().register(launched)
        (albums as AlbumDetailFragment).onPositionClick(0)
        EventBus.getInstance().unregister(launched)

        val songs = show(ItemListFragment.newInstance(launched.event!!.itemData!!))
        idleUntil { rows(songs) == listOf("Alpha", "Beta") }
    }
}
