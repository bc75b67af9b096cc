/*
 * Shows the tracks of one collection item, such as an album, artist, genre, playlist or folder
 * chosen by the item's launchFrom code, with a header, artwork, an options popup and actions for
 * each track. onCreateView reuses or inflates the binding, registers on the bus, builds a
 * repository, restores ItemData from saved state or arguments, derives itemType and isPlaylist,
 * binds the header and list, and then creates a SongListViewModel whose paged songs feed the
 * adapter. Playback requests leave as BottomPlayerViewPlay events on the bus. Playlist additions
 * are stored in the view model's selectedIds, loaded with loadPlaylists and come back in
 * onPlaylistsLoaded. Setting a ringtone may pass through the system write-settings screen, with
 * needsWriteSettings and pendingPosition carrying the request until onResume.
 */
package com.pelnotra.music.ui.common.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.getkeepsafe.taptargetview.TapTarget
import com.jvan.music.player.R
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.viewmodel.SongListViewModel
import com.pelnotra.music.databinding.ActionBarBinding
import com.pelnotra.music.databinding.FourLabelBinding
import com.pelnotra.music.databinding.PlaylistHeaderBinding
import com.pelnotra.music.databinding.SixLabelBinding
import com.pelnotra.music.databinding.TextRowBaseBinding
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.items.ItemData
import com.pelnotra.music.items.adapter.TrackAdapter2
import com.pelnotra.music.ui.common.adapterWrapper.WrapperLinearLayoutManager
import com.pelnotra.music.callbacks.SelectionListener
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.queue.PlaylistEditDialog
import com.pelnotra.music.queue.SongPickerDialog
import com.pelnotra.music.ui.custom.installTutorial.InstallTutorialViewUtility
import com.pelnotra.music.ui.events.BottomPlayerViewPlay
import com.pelnotra.music.recordings.TrimSongFragment
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.util.DimenUtils
import com.pelnotra.music.util.ExtendedPlaybackListener
import com.pelnotra.music.util.FileUtils2
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.PermissionUtils
import com.pelnotra.music.util.QueueAction
import com.pelnotra.music.util.SongListType
import com.pelnotra.music.util.SortParam
import com.pelnotra.music.util.ToastHelper
import com.pelnotra.music.util.UiUtils
import java.io.File
import java.util.LinkedList

/**
 * Serves as the header click listener, the row listener for TrackAdapter2, the song picker
 * listener and the track-list callback, so rows, dialogs and repository loads all call back into
 * this one fragment.
 */
class ItemListFragment : BaseFragment(),
    View.OnClickListener,
    SelectionListener,
    ExtendedPlaybackListener, SongPickerDialog.SongPickerListener,
    MusicDao.TrackListCallback {

    /**
     * The equalizer request is accepted here but has no effect.
     */
    override fun onOpenEqualizer() {

    }

    /**
     * Back closes the screen, the shuffle row plays the whole list from the first track, and
     * option opens the popup for the current item type; a null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                activity?.onBackPressed()
            }
            R.id.rlShuffle -> {
                playAll()
            }
            R.id.option -> {
                showOptionsPopup()
            }
        }
    }

    /**
     * Read under the "ItemData" key from saved state or arguments in onCreateView, and written
     * back under the same key in onSaveInstanceState so it survives recreation.
     */
    private var itemData: ItemData? = null
    /**
     * Kept across view recreation, because onCreateView inflates only while this is null and
     * otherwise reuses the existing views.
     */
    private var binding: PlaylistHeaderBinding? = null
    /**
     * Holds the most recently built options popup; optionsClickListener dismisses it after any
     * entry is tapped.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Built in onCreateView with only the AppDbHelper delegate; the other two constructor slots
     * are null.
     */
    private var repository: DelegatingMusicRepository? = null
    /**
     * List object handed to TrackAdapter2; the rows on screen come from adapter.currentList, which
     * submitList fills.
     */
    private val trackList = ArrayList<Song>()
    private var adapter: TrackAdapter2? = null
    /**
     * True only when launchFrom is 5; it is passed to the adapter and decides in onDelete whether
     * a row is removed from the playlist or deleted as a song.
     */
    private var isPlaylist = false
    /**
     * Assigned in onCreateView after setupViews, so showPlaylistInfo, onPlaylistsLoaded and
     * addIdsToPlaylist depend on onCreateView having run first.
     */
    private lateinit var viewModel: SongListViewModel
    /**
     * Copy of launchFrom that picks the popup layout and the song loader; it stays 0 without
     * itemData, which matches no popup branch and falls to the album loader.
     */
    private var itemType = 0
    /**
     * One Glide target reused for the header artwork; its callbacks write into binding.background.
     */
    private val artworkTarget = ArtworkTarget()
    /**
     * Set just before opening the system write-settings screen, so onResume knows a ringtone
     * request is waiting when the user returns.
     */
    private var needsWriteSettings = false
    /**
     * Index into adapter.currentList of the song to become the ringtone once write permission is
     * granted.
     */
    private var pendingPosition = 0
    /**
     * Handles taps on the entries of the item options popup.
     */
    private val optionsClickListener = View.OnClickListener { v ->
        when (v.id) {
            // Actions on the whole list start at position 0 and name no single song.
            R.id.play -> dispatchPlayback(QueueAction.PLAY, 0)
            R.id.play_next -> dispatchPlayback(QueueAction.PLAY_NEXT, 0)
            R.id.add_to_queue -> dispatchPlayback(QueueAction.ADD_TO_QUEUE, 0)
            // Both menu ids reload the item's full song list and send it to the playlist flow.
            R.id.add_to_playlist, R.id.playlist -> fetchAndAddToPlaylist()
            R.id.remove -> deletePlaylist()
            R.id.edit_album -> openEditInfo()
            R.id.rename -> showPlaylistInfo()
        }
        // Runs after every tap, including ids no branch matches.
        popupWindow?.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only the first time; later calls reuse the kept binding and its views.
        if (binding == null) {
            binding =
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.activity_item_list,
                    container,
                    false
                )
        }

        binding?.clickListener = this
        // Pairs with the unregister in onDestroy, not in onDestroyView.
        bus.register(this)
        context?.let {
            val database = JvanDatabase.getInstance(it)
            repository =
                DelegatingMusicRepository(
                    null, AppDbHelper(database, it), null
                )
        }

        // Saved state takes precedence over arguments, and its cast expects the key to be present.
        if (savedInstanceState != null) {
            itemData = savedInstanceState.getSerializable("ItemData") as ItemData
        } else if (arguments != null) {
            arguments?.getSerializable("ItemData")?.let {
                itemData = it as ItemData
            }
        }

        // Has to run before setupViews, because setupList passes isPlaylist to the adapter
        // constructor.
        updateItemType()
        setupViews()

        // The factory builds the view model from the item's launchFrom and itemId, so the list it
        // pages matches the item shown in the header.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return itemData?.let { item ->
                    activity?.application?.let { app ->
                        SongListViewModel(app, item.launchFrom, item.itemId)
                    }
                } as T
            }
        }).get(SongListViewModel::class.java)

        // Each new paged list replaces the adapter's rows and the header count; for example, 12
        // songs give "12 " followed by the tracks string.
        viewModel.getPagedSongs().observe(viewLifecycleOwner, Observer { songs ->
            adapter?.submitList(songs)
            binding?.durationText?.text = "${songs.size} ${getString(R.string.tracks)}"
        })

        // Runs after binding so prevButton exists as the tutorial target.
        showTutorial()
        return binding?.root
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Detaches the adapter from the RecyclerView while the binding itself is kept for a later
        // onCreateView.
        binding?.trackList?.adapter = null
        super.onDestroyView()
    }


    /**
     * Requests storage permission on every resume, then finishes any ringtone request left by
     * onSetRingtone; the whole body sits in a try, so a failure is printed and not thrown.
     */
    override fun onResume() {
        try {
            super.onResume()
            context?.let {
                PermissionUtils.requestStoragePermission(it)
            }

            if (needsWriteSettings) {
                // Cleared before the check so one return from settings handles the request only
                // once, whether or not permission was granted.
                needsWriteSettings = false
                // Below API 23 the flag is only cleared, because onAccept never sets it there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(context)) {
                        context?.let {
                            ToastHelper.showToast(
                                it,
                                getString(R.string.txt_need_system_permission),
                                false
                            )
                        }
                    } else {
                        // Uses the row saved by onSetRingtone; a missing list skips the call.
                        adapter?.currentList?.get(pendingPosition)?.let {
                            setAsRingtone(it)
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        itemData?.let { item ->
            outState.putSerializable("ItemData", item)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Inserts the song into the media store through MediaLibrary and passes the returned URI as
     * the default ringtone; any exception on this path shows the failure toast.
     */
    private fun setAsRingtone(song: Song) {
        try {
            RingtoneManager.setActualDefaultRingtoneUri(
                context, RingtoneManager.TYPE_RINGTONE,
                context?.let { MediaLibrary.insertToMediaStore(song, it) }
            )
            context?.let {
                ToastHelper.showToast(it, getString(R.string.txt_ringtone_set_success), true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            context?.let {
                ToastHelper.showToast(it, getString(R.string.txt_ringtone_set_failed), false)
            }
        }
    }

    /**
     * With no itemData, isPlaylist stays false and itemType stays 0.
     */
    private fun updateItemType() {
        itemData?.let {
            // 5 = playlist
            isPlaylist = it.launchFrom == 5
            itemType = it.launchFrom
        }
    }

    /**
     * Edits the item through its first track with launch_from 1, unlike onEditInfo which sends 0
     * for a single track; an empty list closes the screen instead.
     */
    private fun openEditInfo() {
        context?.let { ctx ->
            adapter?.currentList?.let {
                if (it.size == 0) {
                    activity?.onBackPressed()
                    return
                }
                val track = it.get(0)
                track?.let {
                    val intent = Intent(ctx, EditInfoActivity::class.java)
                    intent.putExtra("launch_from", 1)
                    intent.putExtra("data", track)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Reloads the item's full song list from the repository by type, not the paged list on screen,
     * and passes it to addTracksToPlaylist; itemId goes through toLong, which throws
     * NumberFormatException for text that is not a number.
     */
    private fun fetchAndAddToPlaylist() {
        itemData?.let {
            it.itemId?.let { id ->
                repository?.let { repo ->
                    val loadCallback = object : MusicDao.SongListCallback {
                        override fun onSongsLoaded(songs: List<Song>?) {
                            addTracksToPlaylist(songs)
                        }
                    }
                    val loadId = id.toLong()
                    // 3 = artist, 4 = genre, 5 = playlist
                    when (itemType) {
                        4 -> repo.loadGenreSongsById(loadId, loadCallback)
                        5 -> repo.loadPlaylistSongsById(loadId, loadCallback)
                        3 -> repo.loadArtistSongsById(loadId, loadCallback)
                        else -> repo.loadAlbumSongsById(loadId, loadCallback)
                    }
                }
            }
        }
    }

    /**
     * Loads the playlist first, so the confirmation appears only when the record exists; a null
     * result shows an error toast.
     */
    private fun deletePlaylist() {
        if (!isAdded) return
        itemData?.let {
            it.itemId?.let { id ->
                val itemId = id.toLong()

                val playlistCallback = object : MusicDao.TrackCallback {
                    override fun onPlaylistLoaded(playlist: Playlist?) {
                        if (playlist != null) {
                            AlertDialogHelper.showConfirmDialog(
                                        context,
                                        getString(R.string.alert_title_remove_playlist),
                                        getString(R.string.alert_confirm_message),
                                        getString(android.R.string.yes),
                                        getString(android.R.string.no),
                                        object :
                                            AlertDialogHelper.ConfirmListener {
                                            override fun onDecline() {
                                            }

                                            // onAccept ("yes") runs the removal here, as in the
                                            // other confirm dialogs in this class, so onDecline
                                            // only closes the dialog.
                                            override fun onAccept() {
                                                // Deletes by the loaded record's playListId, not by
                                                // itemData.itemId.
                                                repository?.deletePlaylistById(
                                                        playlist.playListId, object : MusicDao.CompletionCallback {
                                                            // Only the success toast is handled here; the
                                                            // callback defines no failure branch.
                                                            override fun onSuccess() {
                                                                context?.let { ctx ->
                                                                    ToastHelper.showToast(
                                                                        ctx,
                                                                        getString(R.string.msg_playlist_deleted),
                                                                        true
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    )
                                            }
                                        })
                        } else {
                            context?.let {
                                ToastHelper.showToast(
                                    it,
                                    getString(R.string.error_something_went_wrong),
                                    false
                                )
                            }
                        }
                    }
                }
                repository?.loadPlaylistById(itemId, playlistCallback)
            }
        }
    }

    /**
     * Loads the playlist through the view model and, when it exists, opens PlaylistEditDialog on
     * it in the child fragment manager, so the dialog is tied to this fragment.
     */
    private fun showPlaylistInfo() {
        if (!isAdded) return
        itemData?.let {
            viewModel.loadPlaylist(it.itemId, object : MusicDao.TrackCallback {
                override fun onPlaylistLoaded(playlist: Playlist?) {
                    playlist?.let {
                        PlaylistEditDialog().apply {
                            showPlaylist(it)
                            setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
                            show(this@ItemListFragment.childFragmentManager, PlaylistEditDialog::class.java.simpleName)
                        }
                    }
                }
            })
        }
    }

    /**
     * Fades only the vertical edges, 60 pixels long; called after both the placeholder and the
     * loaded artwork are set.
     */
    private fun setupFadingEdges() {
        binding?.background?.setEdgeLength(60)
        binding?.background?.setVerticalFadingEdgeEnabled(true)
        binding?.background?.setHorizontalFadingEdgeEnabled(false)
    }

    /**
     * Each of the four types inflates its own menu layout in a 175 by 280 dp popup, with
     * optionsClickListener on every entry; other types, such as 8 or 0, build nothing, so the
     * previous popupWindow, if any, is shown again.
     */
    private fun showOptionsPopup() {
        // 2 = album, 3 = artist, 4 = genre, 5 = playlist
        when (itemType) {
            2 -> {
                val binding: SixLabelBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.albums_item_option,
                    null,
                    false
                )
                popupWindow = PopupWindow(
                    binding.root, DimenUtils.dpToPx(175),
                    DimenUtils.dpToPx(280)
                )
                binding.clickListener = optionsClickListener
                // The album menu hides its go-to-artist entry.
                binding.goToArtist.visibility = View.GONE
            }
            3 -> {
                val binding: ActionBarBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.artist_item_option,
                        null,
                        false
                    )
                popupWindow = PopupWindow(
                    binding.root, DimenUtils.dpToPx(175),
                    DimenUtils.dpToPx(280)
                )
                binding.clickListener = optionsClickListener
            }
            4 -> {
                val binding: FourLabelBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.menu_genre,
                        null,
                        false
                    )
                popupWindow = PopupWindow(
                    binding.root, DimenUtils.dpToPx(175),
                    DimenUtils.dpToPx(280)
                )
                binding.clickListener = optionsClickListener
            }
            5 -> {
                val binding: TextRowBaseBinding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.playlist_item_option,
                        null,
                        false
                    )
                popupWindow = PopupWindow(
                    binding.root, DimenUtils.dpToPx(175),
                    DimenUtils.dpToPx(280)
                )
                binding.clickListener = optionsClickListener
            }
        }

        // A transparent background is set together with outside touchability so a tap outside the
        // popup can dismiss it.
        popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow?.isOutsideTouchable = true
        // Anchored below prevButton and shifted 150 dp to the left of the anchor's left edge.
        popupWindow?.showAsDropDown(
            binding?.prevButton,
            -DimenUtils.dpToPx(150), 0
        )
    }

    /**
     * Deletes the song at this row through PlayerController.deleteSong; on success it removes the
     * same index from trackList and notifies the adapter, and either outcome shows the returned
     * message.
     */
    private fun showTrackOptions(position: Int) {
        adapter?.currentList?.let {
            val song = it.get(position)
            context?.let { ctx ->
                song?.let { s ->
                    PlayerController.deleteSong(
                        s,
                        ctx,
                        bus,
                        object : MusicDao.StatusCallback {
                            override fun onFailure(message: String) {
                                ToastHelper.showToast(ctx, message, true)
                            }

                            override fun onSuccess(message: String) {
                                ToastHelper.showToast(ctx, message, true)
                                trackList.removeAt(position)
                                adapter?.notifyItemRemoved(position)
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * A non-empty list starts playback at 0 with fromPlayAll set; an empty one shows a toast, and
     * a null currentList does nothing.
     */
    private fun playAll() {
        adapter?.currentList?.let {
            if (it.isNotEmpty()) {
                dispatchPlayback(QueueAction.PLAY, 0, fromPlayAll = true)
            } else {
                context?.let { ctx ->
                    ToastHelper.showToast(
                        ctx, getString(R.string.error_empty_tracks),
                        false
                    )
                }
            }
        }
    }

    /**
     * The fragment fills both listener slots of TrackAdapter2, so row taps and row menu actions
     * both come back here.
     */
    private fun setupList() {
        binding?.trackList?.layoutManager = WrapperLinearLayoutManager(context)
        adapter = TrackAdapter2(
                context,
                trackList,
                this, this, false, isPlaylist
            )
        binding?.trackList?.adapter = this@ItemListFragment.adapter
    }

    /**
     * The type label indexes the song_type array by launchFrom, so launchFrom 3 shows the array's
     * fourth entry; the play button icon is a theme attribute chosen by type, resolved and tinted.
     */
    private fun bindHeader() {
        itemData?.let {
            val launchFrom =
                resources
                    ?.getStringArray(R.array.song_type)
            binding?.title = it.title
            binding?.albumText?.text = launchFrom?.get(it.launchFrom)
            binding?.playButton?.let { playButton ->
                // 2 = album, 3 = artist, 4 = genre, 5 = playlist, 8 = folder
                val iconAttr =
                    when (it.launchFrom) {
                        3 -> R.attr.ic_artists
                        4 -> R.attr.ic_genre
                        5 -> R.attr.ic_playlists
                        2 -> R.attr.ic_album
                        8 -> R.attr.folder_icon
                        else -> R.attr.ic_music_icon
                    }
                // resolveAttribute with resolveRefs true fills resourceId from the theme; if the
                // attribute is not found, resourceId stays 0.
                val resourceId = TypedValue()
                val themeContext = binding?.root?.context
                themeContext?.theme?.resolveAttribute(iconAttr, resourceId, true)
                val resolvedId = resourceId.resourceId
                val playButtonIcon = UiUtils.getTintedDrawable(resolvedId, this.context)
                playButton.setImageDrawable(playButtonIcon)
            }

            // The file at itemImage is decoded on this thread with BitmapFactory and the bitmap
            // handed to Glide; using the application context ties the request to the application
            // lifecycle, not the fragment's.
            context?.applicationContext?.let { ctx ->
                Glide
                    .with(ctx)
                    .load(BitmapFactory.decodeFile(it.itemImage))
                    .placeholder(R.drawable.ic_song)
                    .into(artworkTarget)
            }
        }
    }

    private fun setupViews() {
        bindHeader()
        setupList()
    }

    /**
     * Sends one row's mediaStoreId as a string, the same format addTracksToPlaylist builds for
     * whole lists.
     */
    override fun onAddToPlaylist(position: Int) {
        if (!isAdded) return
        val trackList = ArrayList<String>()
        trackList.add(adapter?.currentList?.get(position)?.mediaStoreId.toString())
        addIdsToPlaylist(trackList)
    }

    /**
     * Outside a playlist the song itself is deleted, and only after the user confirms a dialog
     * naming its title.
     */
    override fun onDelete(position: Int) {
        adapter?.currentList?.get(position)?.let {
            // In a playlist the entry is first cleared by its media-store id, and only once that
            // succeeds is updatePlaylistTrackCount called with the item id; a missing item id becomes 0L.
            if (isPlaylist) {
                repository?.removeSongFromPlaylists(
                    it.mediaStoreId,
                    object : MusicDao.CompletionCallback {
                        override fun onSuccess() {
                            repository?.updatePlaylistTrackCount(
                                    itemData?.let { item ->
                                        val id = item.itemId
                                        if (id != null) {
                                            id.toLong()
                                        } else {
                                            0L
                                        }
                                    } ?: 0L
                                )
                        }
                    }
                )
            } else {
                AlertDialogHelper.showConfirmDialog(
                        context,
                        getString(R.string.alert_title_delete_song),
                        getString(
                            R.string.alert_delete_song_confirm,
                            trackList[position].title
                        ),
                        getString(android.R.string.ok),
                        getString(android.R.string.cancel),
                        object : AlertDialogHelper.ConfirmListener {
                            override fun onDecline() {
                            }

                            // As with the playlist dialog, the delete runs through onAccept, while
                            // onDecline does nothing.
                            override fun onAccept() {
                                showTrackOptions(position)
                            }
                        })
            }
        }
    }

    /**
     * A row tap plays the item's whole list from that row, unlike onPlay, which sends only the
     * single song.
     */
    override fun onSelected(position: Int) {
        dispatchPlayback(QueueAction.PLAY, position)
    }

    /**
     * Runs once the playlists are loaded for the ids stored by addIdsToPlaylist. With no playlists
     * yet, a new-playlist dialog opens carrying those ids; otherwise the playlist picker opens so the
     * user can choose a target.
     */
    override fun onPlaylistsLoaded(playlistList: List<Playlist>?) {
        // Without stored ids, nothing happens.
        val selected = viewModel.selectedIds
        if (selected != null) {
            // A null list and an empty list both count as having no playlists.
            val exists = playlistList != null && playlistList.isNotEmpty()
            if (!exists) {
                showPlaylistDialog(keepIds = selected)
                return
            }
            showPlaylistPicker(selected, this)
        }
    }

    /**
     * Skipped while the host activity is finishing; the dialog carries keepIds so the new playlist
     * can receive the waiting songs.
     */
    override fun showPlaylistDialog(keepIds: ArrayList<String>?) {
        activity?.let {
            if (!it.isFinishing) {
                val dialog = PlaylistEditDialog()
                dialog.configure(true, "", keepIds)
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
                dialog.show(childFragmentManager, PlaylistEditDialog::class.java.simpleName)
            }
        }
    }

    /**
     * Adds the ids of the loaded songs to a playlist, or shows an error
     * when no songs were loaded.
     */
    private fun addTracksToPlaylist(songs: List<Song>?) {
        if (songs != null) {
            // One id per song, in list order; three songs give three strings, and an empty
            // non-null list still goes through to addIdsToPlaylist.
            val uris = ArrayList<String>(songs.size)
            songs.forEach { uris.add(it.mediaStoreId.toString()) }
            addIdsToPlaylist(uris)
        } else {
            context?.let {
                ToastHelper.showToast(
                    it,
                    getString(R.string.error_empty_tracks),
                    false
                )
            }
        }
    }

    /**
     * Builds at most one tap target, for the more button, and only while that tutorial type has
     * not been shown; nothing is displayed when the list stays empty.
     */
    private fun showTutorial() {
        activity?.let { act ->
            val views = LinkedList<TapTarget>()
            val installTutorialViewUtility = InstallTutorialViewUtility()
            var type = InstallTutorialViewUtility.ViewTapTargetType.MORE
            if (!installTutorialViewUtility.isShown(type, act)) {
                views.add(
                    InstallTutorialViewUtility()
                        .createTarget(
                            act,
                            binding?.prevButton as View,
                            ContextCompat.getDrawable(
                                act,
                                R.drawable.ic_icn_more
                            )!!,
                            getString(R.string.moreoption),
                            InstallTutorialViewUtility.ViewTapTargetType.MORE
                        )
                )
            }
            if (views.size > 0) {
                InstallTutorialViewUtility().showTutorial(views, act, act)
            }
        }
    }

    companion object {
        /**
         * Stores the item under the "ItemData" key that onCreateView reads from arguments.
         */
        fun newInstance(data: ItemData): ItemListFragment {
            val fragment = ItemListFragment()
            val args = Bundle()
            args.putSerializable("ItemData", data)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Shares the file at the row's path through FileUtils2.
     */
    override fun onShare(position: Int) {
        context?.let { ctx ->
            FileUtils2.shareFile(
                File(adapter?.currentList?.get(position)?.path),
                ctx
            )
        }
    }

    /**
     * Opens the editor for a single track with launch_from 0.
     */
    override fun onEditInfo(position: Int) {
        adapter?.currentList?.get(position)?.let { track ->
            val intent = Intent(getContext(), EditInfoActivity::class.java)
            intent.putExtra("launch_from", 0)
            intent.putExtra("data", track)
            startActivity(intent)
        }
    }

    /**
     * Passes the track to TrimSongFragment under "data" and shows it through the parent
     * fragmentManager.
     */
    override fun onTrim(position: Int) {
        adapter?.currentList?.get(position)?.let { track ->
            val trimSongFragment: Fragment = TrimSongFragment()
            val args = Bundle()
            args.putSerializable("data", track)
            trimSongFragment.arguments = args
            showFragment(trimSongFragment, fragmentManager)
        }
    }

    /**
     * Album navigation from a row has no effect on this screen.
     */
    override fun onGoToAlbum(position: Int) {

    }

    /**
     * Artist navigation from a row has no effect on this screen.
     */
    override fun onGoToArtist(position: Int) {

    }

    /**
     * Sends only the chosen song, through dispatchTrack, without the item's list type or id.
     */
    override fun onPlay(position: Int) {
        adapter?.currentList?.get(position)?.let { song ->
            dispatchTrack(QueueAction.PLAY, song)
        }
    }

    /**
     * Queues just this row's song.
     */
    override fun onAddToQueue(position: Int) {
        adapter?.currentList?.get(position)?.let { song ->
            dispatchTrack(QueueAction.ADD_TO_QUEUE, song)
        }
    }

    /**
     * Places just this row's song next.
     */
    override fun onPlayNext(position: Int) {
        adapter?.currentList?.get(position)?.let { song ->
            dispatchTrack(QueueAction.PLAY_NEXT, song)
        }
    }

    /**
     * Posts a playback request for this item's track list through the bus,
     * tagged with the [SongListType] matching this screen.
     */
    private fun dispatchPlayback(
        action: QueueAction,
        position: Int,
        song: Song? = null,
        fromPlayAll: Boolean = false
    ) {
        // 3 = artist, 4 = genre, 5 = playlist, 8 = folder, anything else is treated as album
        val listType = when (itemData?.launchFrom) {
            3 -> SongListType.ARTIST
            4 -> SongListType.GENRE
            8 -> SongListType.FOLDER
            5 -> SongListType.PLAYLIST
            else -> SongListType.ALBUM
        }
        // Every request carries the item id, SortParam.NAME and the constant true flag; for
        // example launchFrom 4 gives GENRE, and a null itemData gives ALBUM.
        bus.post(
            BottomPlayerViewPlay(
                action,
                song,
                position,
                listType,
                itemData?.itemId,
                SortParam.NAME,
                true,
                fromPlayAll
            )
        )
    }

    private fun dispatchTrack(action: QueueAction, song: Song) {
        // Uses the shorter BottomPlayerViewPlay constructor with position 0, so no list context
        // goes with the song.
        bus.post(BottomPlayerViewPlay(action, song, 0))
    }


    /**
     * Returns early when the fragment is detached or the activity is finishing, then asks for
     * confirmation with the song's title.
     */
    override fun onSetRingtone(position: Int) {
        if (!isAdded) return
        adapter?.currentList?.get(position)?.let {
            if (activity != null && activity?.isFinishing == true) return
            AlertDialogHelper.showConfirmDialog(
                    context,
                getString(R.string.alert_title_ringtine),
                getString(R.string.alert_ring_confirm, it.title), getString(android.R.string.ok), getString(android.R.string.cancel), object : AlertDialogHelper.ConfirmListener {
                    // onDecline is the dismiss path and onAccept sets the ringtone; setting
                    // pendingPosition to -1 marks that no ringtone is pending.
                    override fun onDecline() {
                        pendingPosition = -1
                    }

                    override fun onAccept() {
                        // From API 23, the app needs Settings.System.canWrite before it can change
                        // the default ringtone; older versions set it directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.System.canWrite(context)) {
                                // The flag and row are saved before the settings screen opens, so
                                // onResume can finish the request when the user returns.
                                needsWriteSettings = true
                                pendingPosition = position
                                val intent =
                                    Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                startActivity(intent)
                            } else setAsRingtone(it)
                        } else {
                            setAsRingtone(it)
                        }
                    }
                }
                )
        }

    }

    /**
     * The ids wait in the view model until onPlaylistsLoaded fires; the view model outlives this
     * callback, so the selection is not lost while loading.
     */
    private fun addIdsToPlaylist(trackList: java.util.ArrayList<String>) {
        viewModel.selectedIds = trackList
        viewModel.loadPlaylists(this)
    }

    /**
     * Shows a themed placeholder for the item type when loading starts, then the loaded artwork,
     * and sets the fading edges after each.
     */
    private inner class ArtworkTarget : SimpleTarget<Drawable>() {

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            binding?.background?.setImageDrawable(resource)
            setupFadingEdges()
        }

        override fun onLoadStarted(placeholder: Drawable?) {
            // The placeholder Glide passes in is not used; a type-specific theme icon is resolved
            // and tinted instead, posted to the UI thread.
            itemData?.let { item ->
                activity?.runOnUiThread(object : Runnable {
                    override fun run() {
                        binding?.background?.let { imageView ->

                            // 2 = album, 3 = artist, 4 = genre, 5 = playlist, 8 = folder
                            val iconAttr: Int? = item.launchFrom
                                ?.let { type: Int ->
                                    when (type) {
                                        2 -> R.attr.ic_album_place_holder
                                        3 -> R.attr.ic_artist_place_holder
                                        4 -> R.attr.ic_genre_place_holder
                                        8 -> R.attr.ic_folder_icon
                                        5 -> R.attr.ic_play_list_holder
                                        else -> R.attr.song_icon
                                    }
                                }

                            val resourceId = TypedValue()
                            // The attribute is resolved against the activity theme, while
                            // bindHeader uses the binding root's context.
                            activity?.theme?.resolveAttribute(iconAttr!!, resourceId, true)
                            imageView.setImageDrawable(UiUtils.getTintedDrawable(resourceId.resourceId, context))
                        }
                        setupFadingEdges()
                    }
                })
            }
        }

        /**
         * Nothing is cleared here, so the last drawable stays on the background view.
         */
        override fun onLoadCleared(placeholder: Drawable?) {

        }
    }

}
