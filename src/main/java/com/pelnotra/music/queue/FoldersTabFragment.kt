/*
 * Lists music folders and maps row actions to events and dialogs. The view model feeds folders to
 * a FolderAdapter, whose folderList resolves every row position. Opening or playing a folder posts
 * an event keyed by its directory path. Adding to a playlist is a chain of callbacks: the folder's
 * songs are loaded, and their MediaStore ids are kept in viewModel.selectedIds. The view model is
 * then asked for playlists, and onPlaylistsLoaded shows either the edit dialog or a picker for
 * those ids.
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
import com.pelnotra.music.data.viewmodel.FolderViewModel
import com.pelnotra.music.databinding.SongListBinding
import com.pelnotra.music.items.ItemData
import com.pelnotra.music.items.adapter.FolderAdapter
import com.pelnotra.music.ui.common.adapterWrapper.WrapperLinearLayoutManager
import com.pelnotra.music.ui.events.BottomPlayerViewPlay
import com.pelnotra.music.ui.events.LaunchFragment
import com.pelnotra.music.util.FragmentType
import com.pelnotra.music.util.MenuOptionsListener
import com.pelnotra.music.util.QueueAction
import com.pelnotra.music.util.SongListType
import com.pelnotra.music.util.SortParam

/** Folders tab (song_type 8); a folder opens ItemListFragment with launchFrom 8. */
class FoldersTabFragment : BaseFragment(), View.OnClickListener, SelectionListener, MenuOptionsListener,
    SongPickerDialog.SongPickerListener, MusicDao.TrackListCallback {

    companion object {
        /**
         * The tab-view flag is stored in the arguments, so it survives the system recreating the
         * fragment.
         */
        fun newInstance(fromTabView: Boolean) = FoldersTabFragment().apply {
            arguments = Bundle().apply { putBoolean("IsFromTabview", fromTabView) }
        }
    }

    private var binding: SongListBinding? = null
    private var adapter: FolderAdapter? = null
    private lateinit var viewModel: FolderViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory runs only when this fragment has no FolderViewModel yet; later calls return
        // the existing one.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T =
                FolderViewModel(requireActivity().application, SortParam.NAME, true) as T
        }).get(FolderViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated only once and reused when the view is rebuilt.
        if (binding == null) binding = DataBindingUtil.inflate(inflater, R.layout.folder_list_layout, container, false)
        binding?.setClickListener(this)
        binding?.countText?.text = resources.getStringArray(R.array.song_type)[8]
        if (arguments?.getBoolean("IsFromTabview", false) == true) binding?.containerLayout?.visibility = View.GONE
        // The fragment is passed as both the selection and the menu listener. The adapter starts
        // empty, and updateFolders replaces its list.
        adapter = FolderAdapter(requireContext(), this, this, ArrayList())
        binding?.recyclerView?.layoutManager = WrapperLinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
        // Tied to the view's lifecycle so a destroyed view's adapter stops receiving updates; null
        // lists are skipped.
        viewModel.folders.observe(viewLifecycleOwner, Observer { it?.let { list -> adapter?.updateFolders(list) } })
        viewModel.setSearchText("")
        return binding?.root
    }

    override fun onClick(v: View?) {
        fragmentManager?.popBackStackImmediate()
    }

    override fun onSelected(position: Int) {
        // The directory path is the item key, and the folder's album art is passed along with it.
        adapter?.folderList?.getOrNull(position)?.let {
            bus.post(LaunchFragment(FragmentType.ITEM_LIST_FRAGMENT,
                ItemData(it.directoryName, it.albumArt, 8, it.directory, null, null, null), null, null))
        }
    }

    private fun post(action: QueueAction, position: Int) {
        adapter?.folderList?.getOrNull(position)?.let {
            // Stale positions are dropped by getOrNull, so a click on a row that has gone posts
            // nothing.
            bus.post(BottomPlayerViewPlay(action, null, 0, SongListType.FOLDER, it.directory, SortParam.NAME, true, false))
        }
    }

    override fun onPlay(position: Int) = post(QueueAction.PLAY, position)
    override fun onPlayNext(position: Int) = post(QueueAction.PLAY_NEXT, position)
    override fun onAddToQueue(position: Int) = post(QueueAction.ADD_TO_QUEUE, position)
    /**
     * Deleting, going to artist and going to album do nothing for folders.
     */
    override fun onDelete(position: Int) {}
    override fun onGoToArtist(position: Int) {}
    override fun onGoToAlbum(position: Int) {}

    override fun onAddToPlaylist(position: Int) {
        val folder = adapter?.folderList?.getOrNull(position) ?: return
        val c = context ?: return
        DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(c), c), null)
            .loadDirectorySongs(folder.directory, object : MusicDao.SongListCallback {
                override fun onSongsLoaded(songs: List<Song>?) {
                    // The ids must be stored before the playlist request, because
                    // onPlaylistsLoaded reads them. If songs is null, selectedIds becomes null and
                    // the chain ends there.
                    viewModel.selectedIds = songs?.mapTo(ArrayList()) { it.mediaStoreId.toString() }
                    viewModel.setPlayListsCallback(this@FoldersTabFragment)
                }
            })
    }

    override fun onPlaylistsLoaded(tracks: List<Playlist>?) {
        // With no selected ids there is nothing to add, so the method returns.
        val ids = viewModel.selectedIds ?: return
        // With no playlists, the edit dialog is shown for the ids. Otherwise showPlaylistPicker
        // receives the ids with this fragment as listener.
        if (tracks.isNullOrEmpty()) showPlaylistDialog(ids) else showPlaylistPicker(ids, this)
    }

    override fun showPlaylistDialog(songIds: ArrayList<String>?) {
        val dialog = PlaylistEditDialog()
        dialog.configure(true, "", songIds)
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
        // The dialog is shown on childFragmentManager, tagged with its class name, so it belongs
        // to this fragment.
        dialog.show(childFragmentManager, PlaylistEditDialog::class.java.simpleName)
    }
}
