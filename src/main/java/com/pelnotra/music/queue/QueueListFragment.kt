/*
 * Shows the current playback queue as a reorderable list above a bottom player, and turns each
 * tap, swipe-remove, drag and "play next" into an edit of both the adapter's list and the shared
 * playback queue. The queue is read from the database in onCreateView through a
 * DelegatingMusicRepository. The same repository later loads playlists when the queue is saved to
 * a playlist, and loadItems parks the song IDs in itemsToAdd until onPlaylistsLoaded picks the
 * dialog. PlayerController.index is the shared pointer to the playing row, so every edit that
 * moves rows also shifts it to keep it on the same song. Otto bus events refresh the playing row
 * and tell the host whether to show its own bottom player again.
 */
package com.pelnotra.music.queue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.jvan.music.player.R
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.callbacks.SelectionListener
import com.pelnotra.music.callbacks.SwapListener
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.databinding.BottomPlayerBinding
import com.pelnotra.music.databinding.TwoTextBinding
import com.pelnotra.music.drag.DragStartListener
import com.pelnotra.music.drag.QueueItemTouchCallback
import com.pelnotra.music.playback.PlaybackController
import com.pelnotra.music.items.adapter.QueueAdapter
import com.pelnotra.music.playback.state.QueueManager
import com.pelnotra.music.ui.common.adapterWrapper.WrapperLinearLayoutManager
import com.pelnotra.music.ui.custom.BottomPlayerView
import com.pelnotra.music.ui.events.BottomPlayerViewInitiate
import com.pelnotra.music.ui.events.DisplayBottomPlayerView
import com.pelnotra.music.ui.events.MediaPlayerPlayPauseStatus
import com.pelnotra.music.ui.events.OnDismissPopup
import com.pelnotra.music.ui.events.OnUpdate
import com.pelnotra.music.ui.events.SongChanged
import com.pelnotra.music.ui.home.activity.HomeActivity
import com.pelnotra.music.util.ActionCallback
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.PageListener
import com.pelnotra.music.util.RefreshListener
import com.squareup.otto.Subscribe

class QueueListFragment : BaseFragment(),
        View.OnClickListener,
        SelectionListener,
        PageListener,
        ActionCallback,
        SongPickerDialog.SongPickerListener,
        RefreshListener,
        DragStartListener,
        SwapListener, BottomPlayerView.PlayerSkinLaunchCallabck,
    MusicDao.TrackListCallback {

    /**
     * Nullable and kept across view recreation: onCreateView inflates only while this is null, so
     * a returning view reuses the same layout.
     */
    private var binding: BottomPlayerBinding? = null
    private lateinit var adapter: QueueAdapter
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Set once the queue is torn down in onCloseQueue, so onStop does not ask to show the bottom
     * player again.
     */
    private var dismissed = false
    private var queueLoader: DelegatingMusicRepository? = null

    private var currentSong: Song? = null
    /**
     * Song IDs waiting between loadItems and the asynchronous onPlaylistsLoaded callback.
     */
    private var itemsToAdd: ArrayList<String>? = null

    /**
     * Cleared by onLaunchSkin and reset in onStart, so leaving for the player skin does not make
     * onStop re-show the host's bottom player.
     */
    private var showBottomPlayer = true

    private fun setupRecyclerView() {
        binding?.playlistView?.apply { layoutManager = WrapperLinearLayoutManager(this@QueueListFragment.context) }

        adapter = QueueAdapter(this, arrayListOf(), this, this, this)

        binding?.playlistView?.adapter = adapter
        // Stops one multi-touch gesture from reaching two rows at once, for example starting two
        // drags or a tap and a drag together.
        binding?.playlistView?.setMotionEventSplittingEnabled(false)
        // The helper is kept so that onDragStart can begin a drag from a row's handle as well as
        // from a long press.
        itemTouchHelper = ItemTouchHelper(QueueItemTouchCallback(adapter))
        itemTouchHelper?.attachToRecyclerView(binding?.playlistView)
        binding?.playerView?.hideQueueListIcon()

    }

    private fun setupBottomPlayer() {
        // Asks bus subscribers to set up the bottom player view before this fragment registers
        // itself as its skin-launch callback.
        bus.post(BottomPlayerViewInitiate())
        binding?.playerView?.setSkinLaunchCallback(this)
    }

    private fun showQueueMenu() {

        val menu = DataBindingUtil.inflate<TwoTextBinding>(LayoutInflater.from(context), R.layout.menu_queue_item_main, null, false)
        binding?.apply {

        }
    }

    private fun showMoreOptions() {
        val sheet = QueueMoreOptionsSheet()
        sheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        sheet.setListener(this)
        childFragmentManager?.let { sheet.show(it, QueueMoreOptionsSheet::class.java.getName()) }
    }

    override fun onAddQueueToPlaylist() {

        // Loads the playlists first so the right dialog is chosen for the queue's paths in
        // onPlaylistsLoaded.
        loadItems(MediaLibrary.getDistinctMediaStoreIds(adapter.list))
    }

    override fun onDataChanged() {
        bus.post(OnUpdate())
    }

    /**
     * Stops the playback service first, then leaves the screen: inside HomeActivity only this
     * fragment is popped, and in any other host the whole activity finishes. Setting dismissed
     * keeps onStop from asking to show the bottom player.
     */
    override fun onCloseQueue() {
        context?.let { QueueManager.stopService(it, bus) }
        dismissed = true
        if (activity is HomeActivity) {
            fragmentManager?.popBackStackImmediate()
        } else {
            activity?.finish()
        }
    }

    /**
     * Clears the highlight, points the shared index at the tapped row and starts that song. Only
     * the one changed row is redrawn. Nothing happens if the fragment is detached, because context
     * is null then.
     */
    override fun onSelected(position: Int) {
        context?.apply {
            adapter.clearSelection()
            com.pelnotra.music.playback.state.PlayerController.index = position
            currentSong = adapter.list[position]
            PlaybackController.initPlayer(currentSong!!, applicationContext)
            adapter.list[position].isPlaying = true
            adapter.notifyItemChanged(position)
        }
    }


    /**
     * Builds a repository backed only by the database helper. A null song list leaves the adapter
     * unchanged.
     */
    fun loadQueue() {
        queueLoader = DelegatingMusicRepository(null, context?.let { AppDbHelper(context?.let { it1 ->
            JvanDatabase.getInstance(
                it1
            )
        }, it) }, null)
        queueLoader?.loadQueueSongs(object : MusicDao.SongListCallback {
            override fun onSongsLoaded(songs: List<Song>?) {
               songs?.let { adapter.updateList(it) }
            }
        })

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> fragmentManager?.popBackStackImmediate()
            R.id.moreOption -> showMoreOptions()
            R.id.queue -> showQueueMenu()

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (binding == null){
                binding =   DataBindingUtil.inflate(inflater, R.layout.fragment_queue_list, container, false)
        }

        binding?.setListener(this)
        // Registered here and unregistered only in onDestroy, so subscribers keep receiving events
        // while the view is gone.
        bus.register(this)
        setupRecyclerView()
        loadQueue()
        setupBottomPlayer()
        analyticsTracker?.trackScreen("QueueListFragment")
        return binding?.root
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    /**
     * Drops the adapter and the touch helper so the retained binding does not hold them after the
     * view is destroyed.
     */
    override fun onDestroyView() {
        adapter.release()
        itemTouchHelper = null
        binding?.playlistView?.adapter = null
        super.onDestroyView()
    }

    override fun onLaunchSkin() {
        showBottomPlayer = false
    }

    override fun onPause() {
        bus.post(OnDismissPopup())
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Brings the playing song into view each time the screen returns.
        binding?.playlistView?.scrollToPosition(com.pelnotra.music.playback.state.PlayerController.index)
    }

    override fun onStart() {
        super.onStart()
        showBottomPlayer = true
    }

    override fun onStop() {
        super.onStop()
        // Shows the host's bottom player only when the queue was not closed and the player skin
        // was not launched.
        if (!dismissed && showBottomPlayer) {
            bus.post(DisplayBottomPlayerView(true))
        }
    }

    /**
     * Removes a row and keeps PlayerController.index on the right song. Removing the only row
     * closes the whole queue.
     */
    override fun onRemove(position: Int) {
        if (position == com.pelnotra.music.playback.state.PlayerController.index) {
            if (adapter.list.size == 1) {
                onCloseQueue()
                return
            }

            // Example: 5 songs with index 4, remove 4. The index moves to 3 and the new last song
            // starts.
            if (position == adapter.list.size - 1) {
                adapter.list.removeAt(position)
                com.pelnotra.music.playback.state.PlayerController.index = position - 1
                context?.apply {
                    PlaybackController
                        .initPlayer(adapter.list[com.pelnotra.music.playback.state.PlayerController.index], this)
                }
            } else {
                // Example: index 2, remove 2 of 5. The song that was at 3 slides into 2, so the
                // index stays 2 and that song starts.
                adapter.list.removeAt(position)
                context?.apply {
                    com.pelnotra.music.playback.state.PlayerController.index = position
                    PlaybackController
                        .initPlayer(adapter.list[position], this)
                }
            }
        } else {
            // Example: index 3, remove 1. The playing song shifts to 2, so the index drops by one.
            // Removing a row after the index leaves it as it is.
            if (com.pelnotra.music.playback.state.PlayerController.index > position) {
                adapter.list.removeAt(position)
                com.pelnotra.music.playback.state.PlayerController.index = com.pelnotra.music.playback.state.PlayerController.index - 1
            } else {
                adapter.list.removeAt(position)
            }
        }
        adapter.notifyDataSetChanged()


        // The edited list becomes the playback queue.
        context?.apply {
            QueueManager.replaceQueue(adapter.list, this)
        }
    }


    @Subscribe
    fun songPlayingStatus(status: MediaPlayerPlayPauseStatus) {

        // A negative index means no row is playing, so there is nothing to redraw.
        if (com.pelnotra.music.playback.state.PlayerController.index >= 0)
            adapter.notifyItemChanged(com.pelnotra.music.playback.state.PlayerController.index)

    }

    @Subscribe
    fun songchanged(status: SongChanged) {
        adapter.clearSelection()
        // Re-marks the row at the new index as playing after clearing the old highlight, then
        // redraws the whole list.
        adapter?.list?.get(com.pelnotra.music.playback.state.PlayerController.index)?.isPlaying = true
        adapter.notifyDataSetChanged()
    }
private fun loadItems(items: ArrayList<String>) {


        itemsToAdd = items
        // The result arrives in onPlaylistsLoaded, which reads itemsToAdd.
        queueLoader?.loadAllPlaylists(this)

}

    override fun onDragStart(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper?.startDrag(viewHolder)
    }


    /**
     * from and to are not used. The adapter's current order is pushed as the new queue while the
     * playing song continues.
     */
    override fun onSwap(from: Int, to: Int) {

        context?.apply {
            QueueManager.replaceQueueKeepingPlaying(adapter.list, this)
        }
    }

    // Moves the chosen song so that it plays right after the current one
    override fun onPlayNext(position: Int) {
        context?.apply {

            val s = adapter.list[position]


            if (com.pelnotra.music.playback.state.PlayerController.index == adapter.list.size) {

            } else if (position == com.pelnotra.music.playback.state.PlayerController.index) {

            } else {
                adapter.list.removeAt(position)
                // Example: index 3, position 1. After the removal the current song sits at 2, so
                // inserting at 3 places the chosen song right after it, and the index becomes 2.
                if (position < com.pelnotra.music.playback.state.PlayerController.index) {
                    adapter.list.add(com.pelnotra.music.playback.state.PlayerController.index, s)
                    com.pelnotra.music.playback.state.PlayerController.index = com.pelnotra.music.playback.state.PlayerController.index - 1
                } else {

                    // Example: index 3, position 5. Removing a later row leaves the index in
                    // place, so the song goes in at 4.
                    adapter.list.add((com.pelnotra.music.playback.state.PlayerController.index + 1), s)

                }
                // Persists the index, which may have shifted, before the queue is replaced.
                activity?.applicationContext?.let { MediaLibrary.saveCurrentIndex(it) }
                adapter.notifyDataSetChanged()
                QueueManager.replaceQueue(adapter.list, this)
            }
        }
    }

    /**
     * With no playlists yet, opens the create-playlist dialog with the queue's IDs. Otherwise it
     * opens the picker, which shows nothing if itemsToAdd was never set.
     */
    override fun onPlaylistsLoaded(playlists: List<Playlist>?) {
            if (playlists.isNullOrEmpty()) {
                showPlaylistDialog(itemsToAdd)
            } else {
                val dialog = SongPickerDialog()
                itemsToAdd?.let {
                    dialog.setSongIds(it)
                    dialog.setListener(this)
                    dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
                    dialog.show(childFragmentManager, SongPickerDialog::class.java.simpleName)
                }
            }
    }


    /**
     * Opens a new-playlist dialog prefilled with the given song IDs and reports its result back to
     * this fragment.
     */
    override fun showPlaylistDialog( items: ArrayList<String>?) {
        val dialog = PlaylistEditDialog()
        dialog.configure(true, "", items)
        dialog.setListener(this)
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
        childFragmentManager?.let { dialog.show(it, PlaylistEditDialog::class.java.simpleName) }
    }

}
