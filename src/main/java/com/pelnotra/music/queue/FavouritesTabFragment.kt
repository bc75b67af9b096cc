/*
 * Shows the user's playlists in a list and turns row actions into app-wide events. onCreate builds
 * a PlaylistListViewModel through a factory, and onCreateView binds its playlists LiveData to a
 * PlaylistAdapter. That adapter's current list is the lookup table for every row callback. Play,
 * play-next and add-to-queue post a BottomPlayerViewPlay event for the playlist's id, and opening
 * posts a LaunchFragment event. Renaming shows PlaylistEditDialog, and deleting asks for
 * confirmation before removing the playlist from the database.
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
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.viewmodel.PlaylistListViewModel
import com.pelnotra.music.databinding.SongListBinding
import com.pelnotra.music.items.ItemData
import com.pelnotra.music.items.adapter.PlaylistAdapter
import com.pelnotra.music.ui.common.adapterWrapper.WrapperLinearLayoutManager
import com.pelnotra.music.ui.events.BottomPlayerViewPlay
import com.pelnotra.music.ui.events.LaunchFragment
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.util.FragmentType
import com.pelnotra.music.util.QueueAction
import com.pelnotra.music.util.RecyclerActionListener
import com.pelnotra.music.util.SongListType
import com.pelnotra.music.util.SortParam
import com.pelnotra.music.util.ToastHelper

/** Playlists tab (song_type 5); a playlist opens ItemListFragment with launchFrom 5. */
class FavouritesTabFragment : BaseFragment(), View.OnClickListener, RecyclerActionListener {

    companion object {
        /**
         * The flag travels in the arguments Bundle, so it survives the system recreating the
         * fragment.
         */
        fun newInstance(fromTabView: Boolean) = FavouritesTabFragment().apply {
            arguments = Bundle().apply { putBoolean("IsFromTabview", fromTabView) }
        }
    }

    private var binding: SongListBinding? = null
    private var adapter: PlaylistAdapter? = null
    private lateinit var viewModel: PlaylistListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders keeps one view model per fragment scope. The factory therefore runs
        // only when none exists yet, and later calls get the same instance back.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T =
                PlaylistListViewModel(requireActivity().application, SortParam.NAME, true) as T
        }).get(PlaylistListViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept across view recreation and inflated only the first time.
        if (binding == null) binding = DataBindingUtil.inflate(inflater, R.layout.folder_list_layout, container, false)
        binding?.setClickListener(this)
        binding?.countText?.text = resources.getStringArray(R.array.song_type)[5]
        if (arguments?.getBoolean("IsFromTabview", false) == true) binding?.containerLayout?.visibility = View.GONE
        // A fresh adapter is made for each view and stays empty until the LiveData delivers a
        // list.
        adapter = PlaylistAdapter(ArrayList(), this)
        binding?.recyclerView?.layoutManager = WrapperLinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
        // Observing with viewLifecycleOwner ties updates to the current view, so an old view's
        // adapter stops receiving lists. Null emissions are skipped.
        viewModel.playlists.observe(viewLifecycleOwner, Observer { it?.let { list -> adapter?.submitList(list) } })
        // The empty search text is set only after the observer is in place.
        viewModel.setSearchText("")
        return binding?.root
    }

    override fun onClick(v: View?) {
        // Any click routed through the binding pops the back stack.
        fragmentManager?.popBackStackImmediate()
    }

    private fun post(action: QueueAction, position: Int) {
        // getOrNull drops positions that no longer exist in the current list, such as a click that
        // arrives after the list shrank.
        adapter?.currentList?.getOrNull(position)?.let {
            // The playlist id is sent as a string, together with sorting by name.
            bus.post(BottomPlayerViewPlay(action, null, 0, SongListType.PLAYLIST, it.playListId.toString(), SortParam.NAME, true, false))
        }
    }

    override fun onPlay(position: Int) = post(QueueAction.PLAY, position)
    override fun onPlayNext(position: Int) = post(QueueAction.PLAY_NEXT, position)
    override fun onAddToQueue(position: Int) = post(QueueAction.ADD_TO_QUEUE, position)

    override fun onOpen(position: Int) {
        adapter?.currentList?.getOrNull(position)?.let {
            bus.post(LaunchFragment(FragmentType.ITEM_LIST_FRAGMENT,
                ItemData(it.title, null, 5, it.playListId.toString(), null, null, null), null, null))
        }
    }

    override fun onRename(position: Int) {
        val playlist = adapter?.currentList?.getOrNull(position) ?: return
        // The dialog is shown on childFragmentManager so it belongs to this fragment.
        PlaylistEditDialog().apply {
            showPlaylist(playlist)
            setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
            show(this@FavouritesTabFragment.childFragmentManager, PlaylistEditDialog::class.java.simpleName)
        }
    }

    override fun onDelete(position: Int) {
        val playlist = adapter?.currentList?.getOrNull(position) ?: return
        val c = context ?: return
        AlertDialogHelper.showConfirmDialog(c, getString(R.string.alert_title_remove_playlist),
            getString(R.string.alert_confirm_message), getString(android.R.string.yes), getString(android.R.string.no),
            object : AlertDialogHelper.ConfirmListener {
                override fun onDecline() {}

                override fun onAccept() {
                    // A repository is built for each deletion, around the database helper only.
                    // Nothing here removes the row; the list changes only through the observed
                    // playlists.
                    DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(c), c), null)
                        .deletePlaylistById(playlist.playListId, object : MusicDao.CompletionCallback {
                            // On success, a toast confirms the deletion.
                            override fun onSuccess() = ToastHelper.showToast(c, getString(R.string.msg_playlist_deleted), true)
                        })
                }
            })
    }
}
