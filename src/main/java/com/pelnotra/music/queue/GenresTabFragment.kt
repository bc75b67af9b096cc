/*
 * Lists genres and turns row actions into events and dialogs. The GenreViewModel feeds its genres
 * LiveData to a GenreAdapter, and the adapter's currentList resolves every row position. Opening
 * or playing a genre posts an event keyed by the genre id. Adding to a playlist loads the genre's
 * songs and stores their MediaStore ids in viewModel.selectedIds. It then asks the view model for
 * playlists, and onPlaylistsLoaded picks the edit dialog or the picker from what comes back.
 */
package com.pelnotra.music.queue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.jvan.music.player.R
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.callbacks.SelectionListener
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.viewmodel.GenreViewModel
import com.pelnotra.music.databinding.SongListBinding
import com.pelnotra.music.items.ItemData
import com.pelnotra.music.items.adapter.GenreAdapter
import com.pelnotra.music.ui.common.adapterWrapper.WrapperLinearLayoutManager
import com.pelnotra.music.ui.events.BottomPlayerViewPlay
import com.pelnotra.music.ui.events.LaunchFragment
import com.pelnotra.music.util.FragmentType
import com.pelnotra.music.util.QueueAction
import com.pelnotra.music.util.SongListType
import com.pelnotra.music.util.SortParam
import com.pelnotra.music.util.TrackSelectionListener

/** Genres tab (song_type 4); a genre opens ItemListFragment with launchFrom 4. */
class GenresTabFragment : BaseFragment(), View.OnClickListener, SelectionListener, TrackSelectionListener,
    SongPickerDialog.SongPickerListener, MusicDao.TrackListCallback {

    companion object {
        /**
         * The flag is kept in the arguments Bundle, so it outlives the system recreating the
         * fragment.
         */
        fun newInstance(fromTabView: Boolean) = GenresTabFragment().apply {
            arguments = Bundle().apply { putBoolean("IsFromTabview", fromTabView) }
        }
    }

    private var binding: SongListBinding? = null
    private var adapter: GenreAdapter? = null
    private lateinit var viewModel: GenreViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory is used only when no GenreViewModel exists for this fragment yet.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T =
                GenreViewModel(requireActivity().application, SortParam.NAME, true) as T
        }).get(GenreViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated on the first call and reused afterwards.
        if (binding == null) binding = DataBindingUtil.inflate(inflater, R.layout.folder_list_layout, container, false)
        binding?.setClickListener(this)
        binding?.countText?.text = resources.getStringArray(R.array.song_type)[4]
        if (arguments?.getBoolean("IsFromTabview", false) == true) binding?.containerLayout?.visibility = View.GONE
        // The adapter gets no initial list; its content comes only from submitList.
        adapter = GenreAdapter(requireContext(), this, this)
        binding?.recyclerView?.layoutManager = WrapperLinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
        // Observed through viewLifecycleOwner so updates stop with the view; null lists are
        // ignored.
        viewModel.genres.observe(viewLifecycleOwner, Observer { it?.let { list -> adapter?.submitList(list) } })
        viewModel.setSearchText("")
        return binding?.root
    }

    override fun onClick(v: View?) {
        fragmentManager?.popBackStackImmediate()
    }

    override fun onSelected(position: Int) {
        // The genre id goes in twice: once as the string key and once as the trailing argument.
        adapter?.currentList?.getOrNull(position)?.let {
            bus.post(LaunchFragment(FragmentType.ITEM_LIST_FRAGMENT,
                ItemData(it.name, null, 4, it.genreId.toString(), null, null, it.genreId), null, null))
        }
    }

    private fun post(action: QueueAction, position: Int) {
        adapter?.currentList?.getOrNull(position)?.let {
            // Positions no longer in the list post nothing.
            bus.post(BottomPlayerViewPlay(action, null, 0, SongListType.GENRE, it.genreId.toString(), SortParam.NAME, true, false))
        }
    }

    override fun onPlay(position: Int) = post(QueueAction.PLAY, position)
    override fun onPlayNext(position: Int) = post(QueueAction.PLAY_NEXT, position)
    override fun onAddToQueue(position: Int) = post(QueueAction.ADD_TO_QUEUE, position)

    override fun onAddToPlaylist(position: Int) {
        val genre = adapter?.currentList?.getOrNull(position) ?: return
        val c = context ?: return
        DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(c), c), null)
            .loadGenreSongsById(genre.genreId, object : MusicDao.SongListCallback {
                override fun onSongsLoaded(songs: List<Song>?) {
                    // selectedIds is filled before the playlist request because onPlaylistsLoaded
                    // depends on it. If songs is null, the chain stops there.
                    viewModel.selectedIds = songs?.mapTo(ArrayList()) { it.mediaStoreId.toString() }
                    viewModel.setPlayListsCallback(this@GenresTabFragment)
                }
            })
    }

    override fun onPlaylistsLoaded(tracks: List<Playlist>?) {
        // Returns quietly when no song ids were collected.
        val ids = viewModel.selectedIds ?: return
        // An empty or null playlist list leads to the edit dialog; otherwise the existing
        // playlists are offered through showPlaylistPicker.
        if (tracks.isNullOrEmpty()) showPlaylistDialog(ids) else showPlaylistPicker(ids, this)
    }

    override fun showPlaylistDialog(songIds: ArrayList<String>?) {
        val dialog = PlaylistEditDialog()
        dialog.configure(true, "", songIds)
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
        // Shown on childFragmentManager with the class name as tag, so the dialog is owned by this
        // fragment.
        dialog.show(childFragmentManager, PlaylistEditDialog::class.java.simpleName)
    }
}
