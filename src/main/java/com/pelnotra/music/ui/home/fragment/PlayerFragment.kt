/*
 * Shows a two-column grid of music library categories and opens the matching list screen when a
 * tile is selected. Each tile's count and info text come from a LiveData in MusicInfoViewModel,
 * which is observed for as long as the view exists. Navigation and refresh go through the shared
 * bus: tile selection posts a LaunchFragment event, and the end of a database sync arrives as
 * OnDataFetchComplete. The bus is registered in onCreateView and unregistered in onDestroyView, so
 * events arrive only while a view is showing.
 */
package com.pelnotra.music.ui.home.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.squareup.otto.Subscribe
import com.jvan.music.player.R
import com.pelnotra.music.MusicPlayerApplication
import com.pelnotra.music.data.viewmodel.MusicInfoViewModel
import com.pelnotra.music.databinding.RefreshListBinding
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.songlist.SongAdapter
import com.pelnotra.music.items.AlbumItemData
import com.pelnotra.music.items.ItemMenuState
import com.pelnotra.music.callbacks.SelectionListener
import com.pelnotra.music.ui.common.adapterWrapper.WrapperGridLayoutManager
import com.pelnotra.music.ui.custom.SpacesItemDecoration
import com.pelnotra.music.ui.events.LaunchFragment
import com.pelnotra.music.ui.events.OnDataFetchComplete
import com.pelnotra.music.util.DimenUtils
import com.pelnotra.music.util.FragmentType
import com.pelnotra.music.util.LibraryCategory
import com.pelnotra.music.util.ThemeUtils

class PlayerFragment : BaseFragment(), View.OnClickListener, SelectionListener {

    /**
     * The binding is not cleared in onDestroyView, so a recreated view reuses the same inflated
     * layout and RecyclerView.
     */
    private var binding: RefreshListBinding? = null
    private var adapter: SongAdapter? = null
    /**
     * A swipe refresh sets this to true, and onDataFetchComplete hides the spinner only when it is
     * true.
     */
    private var refreshRequested: Boolean = false

    private lateinit var viewModel: MusicInfoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the factory runs
        // only when no stored instance exists, for example not after a configuration change.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                // The view model is built from the attached activity's Application.
                return activity?.application?.let { MusicInfoViewModel(it) } as T
            }
        }).get(MusicInfoViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated only on the first view creation. It is not attached to the
        // container because the fragment manager adds the returned root itself.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_player, container, false)
        }
        bus.register(this)
        binding?.setClickHandler(this)
        // The adapter has to exist before the observers below run, because each observer updates
        // tiles through it.
        setupRecyclerView()
        // These observers follow the view lifecycle and stop when the view is destroyed. A null
        // albumPath is shown as empty info text. Each tile takes the summary its query counts.
        viewModel.albumsInfo.observe(viewLifecycleOwner, Observer { musicInfoResultItem ->
            val infoText = musicInfoResultItem.albumPath ?: ""
            adapter?.updateItem(musicInfoResultItem.count, infoText, LibraryCategory.Albums)
        })

        viewModel.playlistsInfo.observe(viewLifecycleOwner, Observer { musicInfoResultItem ->
            val infoText = musicInfoResultItem.albumPath ?: ""
            adapter?.updateItem(musicInfoResultItem.count, infoText, LibraryCategory.Playlists)
        })

        viewModel.artistsInfo.observe(viewLifecycleOwner, Observer { musicInfoResultItem ->
            val infoText = musicInfoResultItem.albumPath ?: ""
            adapter?.updateItem(musicInfoResultItem.count, infoText, LibraryCategory.Artists)
        })

        viewModel.genresInfo.observe(viewLifecycleOwner, Observer { musicInfoResultItem ->
            val infoText = musicInfoResultItem.albumPath ?: ""
            adapter?.updateItem(musicInfoResultItem.count, infoText, LibraryCategory.Genres)
        })

        viewModel.recentlyAddedInfo.observe(viewLifecycleOwner, Observer { musicInfoResultItem ->
            val infoText = musicInfoResultItem.albumPath ?: ""
            adapter?.updateItem(musicInfoResultItem.count, infoText, LibraryCategory.RecentlyAdded)
        })

        viewModel.favoritesInfo.observe(viewLifecycleOwner, Observer { musicInfoResultItem ->
            val infoText = musicInfoResultItem.albumPath ?: ""
            adapter?.updateItem(musicInfoResultItem.count, infoText, LibraryCategory.Favourites)
        })

        viewModel.recentlyPlayedInfo.observe(viewLifecycleOwner, Observer { musicInfoResultItem ->
            val infoText = musicInfoResultItem.albumPath ?: ""
            adapter?.updateItem(musicInfoResultItem.count, infoText, LibraryCategory.RecentlyPlayed)
        })

        viewModel.songsInfo.observe(viewLifecycleOwner, Observer { musicInfoResultItem ->
            val infoText = musicInfoResultItem.albumPath ?: ""
            adapter?.updateItem(musicInfoResultItem.count, infoText, LibraryCategory.Tracks)
        })

        // Folders have no summary item, so the tile shows the number of folders and empty info
        // text.
        viewModel.songFolders.observe(viewLifecycleOwner, Observer { folderList ->
            adapter?.updateItem(folderList.size, "", LibraryCategory.Folders)
        })

        trackScreenView()
        return binding?.root
    }

    override fun onDestroyView() {
        bus.unregister(this)
        // The reused RecyclerView outlives this view, so its adapter is detached here to stop it
        // holding the old adapter.
        binding?.songList?.adapter = null
        super.onDestroyView()
    }

    //sets up the recycler view adapter
    private fun setupRecyclerView() {
        // A new adapter is built on every view creation and replaces the previous one.
        val libraryItems = ArrayList<ItemMenuState>()
        adapter = SongAdapter(libraryItems, this)

        binding?.songList?.apply {
            this.adapter = this@PlayerFragment.adapter
            layoutManager = WrapperGridLayoutManager(context, 2)
            // The RecyclerView can be reused with its decorations, so this guard stops each
            // recreation adding another 10 dp spacing.
            if (itemDecorationCount == 0) {
                addItemDecoration(SpacesItemDecoration(DimenUtils.dpToPx(10)))
            }
            isNestedScrollingEnabled = true
        }

        // Turning off motion event splitting means touches cannot go to two tiles at the same
        // time.
        binding?.songList?.isMotionEventSplittingEnabled = false
        binding?.swipeRefresh?.setOnRefreshListener {
            refreshRequested = true
            val musicPlayerApplication = context?.applicationContext as MusicPlayerApplication
            // This starts a database sync. Its completion comes back as OnDataFetchComplete, which
            // stops the spinner.
            musicPlayerApplication.syncDatabase(true)
        }
        applyRefreshColors()
    }

    //opens an album list fragment
    private fun openAlbumList() {
        // The title is entry 2 of song_type, the same index onSelected uses for the albums tile.
        val title = resources.getStringArray(R.array.song_type)[2]
        val attrs = AlbumItemData(title, 2, -1)
        bus.post(LaunchFragment(FragmentType.ALBUM_LIST_FRAGMENT, null, attrs, null))
    }

    //opens an artist list fragment
    private fun openArtistList() {
        bus.post(LaunchFragment(FragmentType.ARTIST_LIST_FRAGMENT, null, null, null))
    }

    //opens a folder list fragment
    private fun openFolderList() {
        bus.post(LaunchFragment(FragmentType.FOLDER_FRAGMENT, null, null, null))
    }

    //opens a genre list fragment
    private fun openGenreList() {
        bus.post(LaunchFragment(FragmentType.GENRE_LIST_FRAGMENT, null, null, null))
    }

    //opens a playlist fragment
    private fun openPlaylistList() {
        bus.post(LaunchFragment(FragmentType.PLAY_LIST_FRAGMENT, null, null, null))
    }

    //opens a track list fragment
    private fun openTrackList(trackType: Int) {
        bus.post(LaunchFragment(FragmentType.TRACK_LIST_FRAGMENT, null, null, trackType))
    }

    //Base onClick Listener
    override fun onClick(view: View?) {
        when (view?.id) {

        }
    }

    //records the grid screen view
    private fun trackScreenView() {
        analyticsTracker?.trackScreen("Grid_View")
    }

    //fetch music complete
    @Subscribe
    fun onDataFetchComplete(event: OnDataFetchComplete) {
        Log.d("restoring", "PlayerFragment OnDataFetchComplete data")
        if (refreshRequested) {
            // The event may be posted off the main thread, so the spinner is changed on the UI
            // thread.
            activity?.runOnUiThread {
                binding?.swipeRefresh?.isRefreshing = false
            }
        }
    }

    /**
     * All three spinner arrow colours use the accent colour, and the background comes from the
     * theme's opponentColor attribute. Nothing is applied while the fragment has no context.
     */
    private fun applyRefreshColors() {
        context?.also {
            val color = ContextCompat.getColor(it, R.color.colorAccent)
            val backColor = ThemeUtils.getThemeColor(it, R.attr.opponentColor)
            binding?.swipeRefresh?.setColorSchemeColors(color, color, color)
            binding?.swipeRefresh?.setProgressBackgroundColorSchemeColor(backColor)
        }
    }

    //launches the screen that belongs to the selected category's ordinal
    override fun onSelected(position: Int) {
        // The menu option's ordinal chooses the screen. Ordinals 0, 1, 6 and 7 open a track list
        // with that same number as the track type. 2 opens albums, 3 artists, 4 genres, 5
        // playlists and 8 folders. Any other ordinal, or a null from a missing adapter or option,
        // does nothing.
        when (adapter?.list?.get(position)?.menuOption?.ordinal) {
            0 -> openTrackList(0)
            2 -> openAlbumList()
            3 -> openArtistList()
            4 -> openGenreList()
            5 -> openPlaylistList()
            8 -> openFolderList()
            1 -> openTrackList(1)
            6 -> openTrackList(6)
            7 -> openTrackList(7)
            else -> {
            }
        }
    }


    @Keep
    companion object {
        /**
         * The tag is the class's simple name, which is "PlayerFragment".
         */
        val TAG = PlayerFragment::class.java.simpleName

        //gets a new fragment instance
        fun newInstance(): PlayerFragment {
            return PlayerFragment()
        }
    }

}
