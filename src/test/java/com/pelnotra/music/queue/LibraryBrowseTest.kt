/*
 * Checks the library screens against a three-song library that is scanned into the Room database
 * before each test. Setup writes tagged WAV files and an m3u into a temporary folder, points the
 * media provider at it, empties the database and waits for the background scan. Each screen is
 * then shown as the only fragment of a themed BaseActivity. rows reads titles straight from the
 * screen's RecyclerView adapter, and opened catches the LaunchFragment event that a tap posts and
 * shows the item list the event asks for. Assertions poll with waitFor because the lists fill
 * asynchronously.
 */
package com.pelnotra.music.queue

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.android.providers.media.MediaProvider
import com.jvan.music.player.R
import com.pelnotra.music.base.BaseActivity
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Album
import com.pelnotra.music.data.dao.Artist
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.items.adapter.GenreAdapter2
import com.pelnotra.music.ui.common.activity.ItemListFragment
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.songlist.SongAdapter
import com.pelnotra.music.ui.events.LaunchFragment
import com.pelnotra.music.ui.home.fragment.PlayerFragment
import com.pelnotra.music.util.MediaLibrary
import com.squareup.otto.Subscribe
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import com.pelnotra.music.TestLibrary
import com.pelnotra.music.TestLibrary.waitFor
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.io.File

// Three songs over two albums, two artists, a genre and a playlist, scanned from the MediaStore stand-in as
// LibraryScanTest does; the list screens run in a BaseActivity with the app theme.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryBrowseTest {
    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var controller: ActivityController<BaseActivity>
    private val activity get() = controller.get()

    /**
     * Writes a silent WAV into the temporary folder and tags it with jaudiotagger. A null genre
     * leaves the field unset, which is why b.wav has no genre and Jazz holds only Alpha and Gamma.
     */
    private fun song(name: String, title: String, artist: String, album: String, genre: String?) {
        val audio = AudioFileIO.read(folder.newFile(name).apply { writeBytes(TestLibrary.silentWav()) })
        val tag = audio.tagOrCreateAndSetDefault
        tag.setField(FieldKey.TITLE, title)
        tag.setField(FieldKey.ARTIST, artist)
        tag.setField(FieldKey.ALBUM, album)
        genre?.let { tag.setField(FieldKey.GENRE, it) }
        audio.commit()
    }

    @Before
    fun scan() {
        song("a.wav", "Alpha", "Bob", "First", "Jazz")
        song("b.wav", "Beta", "Ann", "First", null)
        song("c.wav", "Gamma", "Ann", "Second", "Jazz")
        // An m3u in the scanned folder that lists a.wav and c.wav becomes the playlist Mix.
        File(folder.root, "Mix.m3u").writeText("a.wav\nc.wav\n")
        // Points the media provider at the temporary folder before the provider is registered
        // under the media authority.
        MediaProvider.folder = folder.root
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        val ctx = RuntimeEnvironment.getApplication()
        // the database is a process-wide singleton: start from empty tables whatever ran before
        Thread { JvanDatabase.getInstance(ctx).clearAllTables() }.apply { start(); join() }
        var done = false
        // The scan reports through the callback, and waitFor polls the flag until loading has
        // finished.
        MediaLibrary.loadAllInBackground(ctx, DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(ctx), ctx), null),
            object : MusicDao.CompletionCallback {
                override fun onSuccess() { done = true }
            })
        waitFor { done }
        controller = Robolectric.buildActivity(BaseActivity::class.java)
        // The theme is set before setup so that views inflated in the activity use the app theme's
        // attributes.
        controller.get().setTheme(R.style.AppTheme)
        controller.setup()
    }

    // the screens leave the process-wide bus with the activity
    @After
    fun close() {
        controller.destroy()
    }

    private fun show(fragment: Fragment): Fragment {
        // commitNow attaches the fragment synchronously, so requireView works as soon as this
        // method returns.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Depth-first search: it returns the view itself if the view has the type, otherwise the first
     * match among its children in order, or null.
     */
    private fun <T> find(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).mapNotNull { find(g.getChildAt(it), type) }.firstOrNull() }

    /**
     * GenreAdapter2 is read by index through getGenre, and every other list through its
     * PagedListAdapter's current list. An item that is not a song, album or artist maps to null,
     * and a list that has not loaded yet gives an empty result.
     */
    private fun rows(fragment: Fragment): List<String?> =
        when (val adapter = find(fragment.requireView(), RecyclerView::class.java)!!.adapter) {
            is GenreAdapter2 -> (0 until adapter.itemCount).map { adapter.getGenre(it).title }
            else -> (adapter as PagedListAdapter<*, *>).currentList.orEmpty().map {
                when (it) {
                    is Song -> it.title
                    is Album -> it.album
                    is Artist -> it.artistName
                    else -> null
                }
            }
        }

    /**
     * Otto delivers the event during post, so this throwaway subscriber catches the LaunchFragment
     * the tap posts before it is unregistered. If the tap posts nothing, the !! fails the test.
     */
    private fun opened(tap: () -> Unit): Fragment {
        val launched = object {
            var event: LaunchFragment? = null
            @Subscribe fun on(event: LaunchFragment) { this.event = event }
        }
        EventBus.getInstance().register(launched)
        tap()
        EventBus.getInstance().unregister(launched)
        return show(ItemListFragment.newInstance(launched.event!!.itemData!!))
    }

    @Test
    fun theSongsListShowsTheLibraryAndSortsAndNarrowsIt() {
        val songs = show(TrackListFragment.newInstance(0, true)) as TrackListFragment
        // Default order is by title: Alpha, Beta, Gamma.
        waitFor { rows(songs) == listOf("Alpha", "Beta", "Gamma") }

        songs.onClick(songs.requireView().findViewById(R.id.sort))
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<CheckBox>(R.id.checkbox)!!.performClick()
        waitFor { rows(songs) == listOf("Gamma", "Beta", "Alpha") }
        // the Artist row of the same popup: Bob's song before Ann's
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<RadioGroup>(R.id.rgSort)!!.getChildAt(3).performClick()
        waitFor { rows(songs).first() == "Alpha" }

        songs.onClick(songs.requireView().findViewById(R.id.search))
        // The search button reveals an EditText, found as the first one in the fragment's view
        // tree.
        val search = find(songs.requireView(), EditText::class.java)!!
        search.setText("Ga")
        // Only Gamma contains "Ga". "Zz" matches nothing, and the empty list shows the no_songs
        // view.
        waitFor { rows(songs) == listOf("Gamma") }
        search.setText("Zz")
        waitFor { rows(songs).isEmpty() }
        assertEquals(View.VISIBLE, songs.requireView().findViewById<View>(R.id.no_songs)!!.visibility)
    }

    @Test
    fun anAlbumAndAnArtistOpenTheirSongs() {
        val albums = show(AlbumDetailFragment.newInstance("Albums", 2, true)) as AlbumDetailFragment
        waitFor { rows(albums) == listOf("First", "Second") }
        // Row 0 is album First, which holds Alpha and Beta.
        val album = opened { albums.onPositionClick(0) }
        waitFor { rows(album) == listOf("Alpha", "Beta") }

        val artists = show(ArtistFragment.newInstance(true)) as ArtistFragment
        waitFor { rows(artists) == listOf("Ann", "Bob") }
        // Artists are listed Ann, then Bob, so row 1 is Bob, whose only song is Alpha.
        val artist = opened { artists.onSelected(1) }
        waitFor { rows(artist) == listOf("Alpha") }
    }

    private fun count(fragment: Fragment) = find(fragment.requireView(), RecyclerView::class.java)!!.adapter!!.itemCount

    @Test
    fun aGenreAFolderAndAPlaylistOpenTheirSongs() {
        val genres = show(GenresTabFragment.newInstance(true)) as GenresTabFragment
        // Only Jazz exists because b.wav has no genre.
        waitFor { count(genres) == 1 }
        val genre = opened { genres.onSelected(0) }
        waitFor { rows(genre) == listOf("Alpha", "Gamma") }

        val folders = show(FoldersTabFragment.newInstance(true)) as FoldersTabFragment
        waitFor { count(folders) == 1 }
        val folder = opened { folders.onSelected(0) }
        // All three files sit in the one temporary folder.
        waitFor { rows(folder) == listOf("Alpha", "Beta", "Gamma") }

        val playlists = show(FavouritesTabFragment.newInstance(true)) as FavouritesTabFragment
        waitFor { count(playlists) == 1 }
        val playlist = opened { playlists.onOpen(0) }
        // The titles are sorted before comparing, so the check does not depend on the order the
        // playlist lists its songs in.
        waitFor { rows(playlist).sortedBy { it } == listOf("Alpha", "Gamma") }
    }

    @Test
    fun theHomeSearchNarrowsToTheMatchingItems() {
        val search = show(SearchFragment()) as SearchFragment
        // The unfiltered search lists every album, artist, song, genre and playlist, compared as a
        // set so their order does not matter.
        waitFor { rows(search).toSet() == setOf("First", "Second", "Ann", "Bob", "Alpha", "Beta", "Gamma", "Jazz", "Mix") }
        find(search.requireView(), EditText::class.java)!!.setText("Bo")
        // "Bo" matches only the artist Bob.
        waitFor { rows(search) == listOf("Bob") }
        val artist = opened { search.onSelected(0) }
        waitFor { rows(artist) == listOf("Alpha") }
    }

    @Test
    fun theGridHomeCountsEachCategory() {
        val grid = show(PlayerFragment())
        val tiles = (find(grid.requireView(), RecyclerView::class.java)!!.adapter as SongAdapter).list
        // Each tile's position field carries its count: three tracks, two albums, two artists, one
        // genre (Jazz), one playlist (Mix), three recently added songs and one folder.
        waitFor { tiles.map { "${it.menuOption}=${it.position}" } == listOf("Tracks=3", "Albums=2", "Artists=2", "Genres=1", "Playlists=1", "RecentlyAdded=3", "Folders=1") }
    }
}
