/*
 * Shows one kind of song list, picked by the SongListType argument, from a TrackListViewModel
 * whose tracks LiveData feeds a TrackAdapter2, with search, a sort popup and per-row actions.
 * onCreateView reads the list type, builds the view model and the list, and updateSearchVisibility
 * then starts observing tracks and clears the search text. Row callbacks look up the song by
 * position in the adapter's current list and mostly post events on the shared bus to play, queue
 * or open another fragment. Sort and search choices go to the view model, which republishes the
 * tracks. The bus is registered in onCreateView and unregistered in onDestroy.
 */
package com.pelnotra.music.queue

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.PopupWindow
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.getkeepsafe.taptargetview.TapTarget
import com.jvan.music.player.R
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.callbacks.SelectionListener
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.dao.Album
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.viewmodel.TrackListViewModel
import com.pelnotra.music.databinding.BaseSortDialogBinding
import com.pelnotra.music.databinding.SearchListBinding
import com.pelnotra.music.items.ItemData
import com.pelnotra.music.items.UnsupportedCharInputFilter
import com.pelnotra.music.items.adapter.TrackAdapter2
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.ui.common.activity.EditInfoActivity
import com.pelnotra.music.ui.common.adapterWrapper.WrapperLinearLayoutManager
import com.pelnotra.music.ui.custom.alphabetScrollView.AlphabetIndicator
import com.pelnotra.music.ui.custom.alphabetScrollView.DragScrollBar
import com.pelnotra.music.ui.custom.installTutorial.InstallTutorialViewUtility
import com.pelnotra.music.ui.events.BottomPlayerViewPlay
import com.pelnotra.music.ui.events.LaunchFragment
import com.pelnotra.music.ui.events.OnDismissPopup
import com.pelnotra.music.ui.events.OnUpdate
import com.pelnotra.music.ui.service.MusicService
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.util.DimenUtils
import com.pelnotra.music.util.ExtendedPlaybackListener
import com.pelnotra.music.util.FileUtils2
import com.pelnotra.music.util.FragmentType
import com.pelnotra.music.util.PermissionUtils
import com.pelnotra.music.util.QueueAction
import com.pelnotra.music.util.RefreshListener
import com.pelnotra.music.util.SongListType
import com.pelnotra.music.util.SortParam
import com.pelnotra.music.util.ToastHelper
import com.pelnotra.music.util.TrackType
import com.pelnotra.music.util.UiUtils
import java.io.File
import java.util.LinkedList

/**
 * Serves as the listener for the adapter's row actions, the playlist dialogs and the view model's
 * playlist load, so it is passed as "this" to each of them.
 */
class TrackListFragment : BaseFragment(), View.OnClickListener, SelectionListener,
    ExtendedPlaybackListener, SongPickerDialog.SongPickerListener,
    RefreshListener, MusicDao.TrackListCallback {

    /**
     * Inflated only when null in onCreateView, so a recreated view reuses the same binding and
     * hierarchy.
     */
    private var binding: SearchListBinding? = null
    private var adapter: TrackAdapter2? = null
    /**
     * Holds only the latest sort popup; each press of the sort button creates a new one, and
     * onPause and the back button dismiss only this one.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Decides in onSelected whether a tap plays the single song or the whole list from that row,
     * and in updateSearchVisibility which input state to show.
     */
    private var isSearching: Boolean = false
    /**
     * Created only when the fragment is not inside a tab view, so showInstallTutorial runs only
     * after it is set.
     */
    private var tutorialUtility: InstallTutorialViewUtility? = null

    private lateinit var viewModel: TrackListViewModel
    /**
     * Set when the user accepts a ringtone but lacks write-settings permission; onResume consumes
     * it after the settings screen returns.
     */
    private var pendingWriteSettings: Boolean = false

    /**
     * 2 pairs with a checked order checkbox and 1 with an unchecked one; it only restores the
     * popup's state.
     */
    private var sortOrder: Int = 2
    /**
     * Kept in step with the view model by the radio listener, so a reopened popup checks the
     * current choice.
     */
    private var sortType: Int = 1    // 1 = name, 2 = album, 3 = artist, 4 = duration

    /**
     * Given to each new TrackAdapter2 as its starting list; the rows shown later come from
     * submitList in observeSongs.
     */
    private val songs = ArrayList<Song>()

    /**
     * -1 until onCreateView reads the argument or saved state; it picks the view model's track
     * type and indexes the song_type and screen_type string arrays.
     */
    private var mSongListType: Int = -1
    /**
     * Row chosen for a ringtone; it must survive the trip to the system settings screen and is
     * reset to -1 on decline.
     */
    private var selectedPosition: Int = -1

    /**
     * Sent with whole-list play events, together with listTypeCode, so the player can rebuild the
     * same list.
     */
    private var listType: SongListType
    private var listTypeCode: String = "ALL"

    /**
     * Gives the non-null field a value before initViewModel sets the real one.
     */
    init{
        listType = SongListType.ALL_TRACKS
    }

    /**
     * Maps mSongListType to a list kind and code: 1 gives RECENTLY_PLAYED and "RP", 6 FAVORITES
     * and "F", 7 RECENTLY_ADDED and "RA", and any other value, 0 included, ALL_TRACKS and "ALL".
     * It must run after mSongListType is set, and it ends by wiring the list.
     */
    private fun initViewModel() {
        // choose what ViewModel we should initialize
        val trackType = when (mSongListType) {
            1 -> {
                listType = SongListType.RECENTLY_PLAYED ; listTypeCode = "RP"
                TrackType.RECENTLY_PLAYED
            }
            6 -> {
                listType = SongListType.FAVORITES ; listTypeCode = "F"
                TrackType.FAVORITES
            }
            7 -> {
                listType = SongListType.RECENTLY_ADDED ; listTypeCode = "RA"
                TrackType.RECENTLY_ADDED
            }
            else -> {
                listType  = SongListType.ALL_TRACKS ; listTypeCode = "ALL"
                TrackType.ALL_TRACKS
            }
        }

        // The factory is used only when no TrackListViewModel exists yet for this fragment, so the
        // trackType chosen above is fixed at that first creation. It starts sorted by name with
        // ascending set to true.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return activity?.application?.let {
                    TrackListViewModel(it, trackType, SortParam.NAME, true)
                } as T
            }
        }).get(TrackListViewModel::class.java)
        setupRecyclerView()
    }

    /**
     * Builds a fresh adapter over songs on every call, with this fragment as both listener
     * arguments, then calls updateSearchVisibility, which, when not searching, clears the input
     * and starts observing. The back button calls it again to leave search.
     */
    private fun setupRecyclerView() {
        binding?.setClickListener(this)
        binding?.listView?.layoutManager = WrapperLinearLayoutManager(context)
        adapter = TrackAdapter2(context, songs, this,
            this, showOptions = true, isPlaylist = false)
        binding?.listView?.adapter = adapter
        // With splitting off, a touch goes to a single child, so two rows can't be pressed at the
        // same time.
        binding?.listView?.setMotionEventSplittingEnabled(false)
        (binding?.dragScrollBar as DragScrollBar).setIndicator(AlphabetIndicator(context), true)
        updateSearchVisibility()
    }
        
        /**
         * Inflates track_option into a new popup 175dp wide, presets its controls from sortType
         * and sortOrder, then attaches listeners that push each change to the view model.
         */
        private fun showSortPopup() {
            val inflater = LayoutInflater.from(context)
            val binding = DataBindingUtil
                .inflate<BaseSortDialogBinding>(inflater, R.layout.track_option, null, false)
            val view = binding.root
            popupWindow = PopupWindow(view, DimenUtils.dpToPx(175), ViewGroup.LayoutParams.WRAP_CONTENT)

            // Checked means sortOrder 2, which is also the initial value, so the checkbox starts
            // checked. The view model's ascending order mirrors the checkbox.
            binding.orderCheckBox?.isChecked = sortOrder == 2
            // The preset runs before the listeners are attached, so it makes no view model calls.
            // For example, sortType 3 checks the artist button.
            when (sortType) {
                1 -> binding.title?.isChecked = true
                2 -> binding.album?.isChecked = true
                3 -> binding.artist?.isChecked = true
                4 -> binding.duration?.isChecked = true
            }

            binding.orderCheckBox?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    // Example: unchecking sets sortOrder to 1 and calls setAscending(false), so
                    // the view model republishes the tracks in the other direction.
                    sortOrder = if (isChecked) 2 else 1
                    viewModel.setAscending(isChecked)
                }
            })

            binding.sortOptions?.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                    // Compares against the ids of this popup's own buttons; any other id leaves
                    // the sort unchanged.
                    when {
                        checkedId == binding.title.id -> {
                            sortType = 1
                            viewModel.setSortOrder(SortParam.NAME)
                        }
                        checkedId == binding.album.id -> {
                            sortType = 2
                            viewModel.setSortOrder(SortParam.ALBUM)
                        }
                        checkedId == binding.artist.id -> {
                            sortType = 3
                            viewModel.setSortOrder(SortParam.ARTIST)
                        }
                        checkedId == binding.duration.id -> {
                            sortType = 4
                            viewModel.setSortOrder(SortParam.DURATION)
                        }
                        else -> {}
                    }
                }
            })

            // A background plus outside touch lets a tap outside the popup dismiss it.
            popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow?.isOutsideTouchable = true
            // Uses this.binding, the fragment's binding, because the local popup binding shadows
            // the name; the popup is shifted 120dp left of the sort button.
            popupWindow?.showAsDropDown(this.binding?.sort, DimenUtils.dpToPx(-120), 0)
        }

        /**
         * Shows titleText when the tracks are null or empty and hides it otherwise. The observer
         * is tied to the view lifecycle, so it stops when the view is destroyed.
         */
        private fun observeSongs(){
            viewModel.tracks.observe(viewLifecycleOwner, Observer { streams ->
                if (streams != null) {
                    if (streams.size > 0) {
                        binding?.titleText?.visibility = View.GONE
                        adapter?.submitList(streams)
                    } else{
                        // The empty list is still submitted so the old rows are cleared before the
                        // text appears.
                        adapter?.submitList(streams)
                        binding?.titleText?.visibility = View.VISIBLE
                    }
                } else {
                    binding?.titleText?.visibility = View.VISIBLE
                }
            })
            // Resets the filter after observing starts, so the view model publishes the full list.
            viewModel.setSearchText("")
        }


    /**
     * Wraps the row's mediaStoreId as a one-item string list and starts the playlist flow:
     * addToPlaylist stores the ids, then the view model calls back onPlaylistsLoaded.
     */
    override fun onAddToPlaylist(position: Int) {
        val songIds: ArrayList<String> = ArrayList()
        val id: Long? = adapter?.currentList?.get(position)?.mediaStoreId
        id.toString().let { songIds.add(it) }
        addToPlaylist(songIds)
    }

    /**
     * Asks for confirmation and, on accept, hands the song to showSongMenu, which deletes it.
     * Nothing is shown when the fragment is detached or being removed, or when no song is found.
     */
    override fun onDelete(position: Int) {
        val song = adapter?.currentList?.get(position)
        if (!isDetached && !isRemoving && song != null) {
            val ctx = context
            val title = getString(R.string.alert_title_delete_song)
            val message = getString(R.string.alert_delete_song_confirm,
                    song.title)
            val positive = getString(android.R.string.ok)
            val negative = getString(android.R.string.cancel)
            AlertDialogHelper.showConfirmDialog(ctx, title, message, positive, negative,
                    object : AlertDialogHelper.ConfirmListener {
                        override fun onDecline() {
                        }
                        override fun onAccept() {
                            showSongMenu(song, position)
                        }
                    })
        }
    }

    /**
     * Asks the host, over the bus, to open the item list fragment for the given data.
     */
    private fun postItemList(data: ItemData) {
        bus.post(LaunchFragment(FragmentType.ITEM_LIST_FRAGMENT, data, null, null))
    }

    /**
     * Builds ItemData from the artist's name, with "" when it is null, plus the artist id and key,
     * and opens the item list with it.
     */
    override fun onGoToArtist(position: Int) {
        val song = adapter?.currentList?.get(position)
        song?.let { ItemData(it.artist ?: "", "", 3,
            it.artistId.toString(), it.artistKey, null, null)}?.let { postItemList(it) }
    }

    /**
     * Converts albumId to a Long and loads the album; a null albumId does nothing. A null album or
     * an error shows the same no-album toast, and a loaded album opens the item list with its
     * name, art, id and key.
     */
    override fun onGoToAlbum(position: Int) {
        val song = adapter?.currentList?.get(position)
        song?.let {
            it.albumId?.toLong()?.let { it1 -> viewModel.loadAlbumById(it1, object : MusicDao.StreamCallback {
                override fun onAlbumLoaded(playlistWithTracks: Album?) {
                    if (playlistWithTracks == null) {
                        context?.let { ToastHelper.showToast(it, getString(R.string.error_no_album), false) }
                        return
                    }
                    bus.post(LaunchFragment(FragmentType.ITEM_LIST_FRAGMENT, ItemData(playlistWithTracks.album, playlistWithTracks.albumArt,
                        2, playlistWithTracks.albumId.toString(), playlistWithTracks.albumKey,
                        null, null), null, null))
                }

                override fun onError() {
                     context?.let { ToastHelper.showToast(it, getString(R.string.error_no_album), false) }
                }
            }) }
        }
    }

    /**
     * While searching, only the tapped song is sent, with index 0. Otherwise the row position is
     * sent with the list type, code, current sort and direction, so the player rebuilds this same
     * ordered list and starts at that row.
     */
    override fun onSelected(position: Int) {
        if (isSearching) {
            bus.post(BottomPlayerViewPlay(QueueAction.PLAY, adapter?.currentList?.get(position), 0,
                null, null, null, null, false))
        } else {
            bus.post(BottomPlayerViewPlay(QueueAction.PLAY, null, position,
                listType, listTypeCode,
                viewModel.currentSort, viewModel.isAscending(), false))
        }
        // mSongListType must be a valid index into screen_type.
        val fragmentTitle = resources.getStringArray(R.array.screen_type)[mSongListType]
        logSongPlayed(fragmentTitle)
    }

    /**
     * Opens EditInfoActivity with the tapped song under "data" and 0 under "launch_from"; it does
     * nothing when the fragment has no context.
     */
    override fun onEditInfo(position: Int) {
        if (context == null) {
            return
        }
        adapter?.currentList?.get(position)?.let { song ->
            val intent = Intent(activity, EditInfoActivity::class.java)
            intent.putExtra("launch_from", 0)
            intent.putExtra("data", song)
            context?.startActivity(intent)
        }
    }

    /**
     * Back while searching leaves search by rebuilding the list, which also clears the input and
     * observes again. Back otherwise closes any open sort popup and pops the back stack at once.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                if (isSearching) {
                    isSearching = false
                    setupRecyclerView()
                } else {
                    if (popupWindow != null && popupWindow!!.isShowing) {
                        popupWindow?.dismiss()
                    }
                    fragmentManager?.popBackStackImmediate()
                }
            }
            R.id.search -> {
                isSearching = true
                updateSearchVisibility()
            }

            R.id.close -> {
                isSearching = false
                updateSearchVisibility()
            }

            R.id.sort -> {
                showSortPopup()
            }

            else -> {}
        }
    }

    /**
     * Sends every edit to the view model trimmed, so "  abc " filters by "abc".
     */
    private val searchWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            viewModel.setSearchText(editable.toString().trim())
        }

        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        }


        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        }
    }

    /**
     * Passes isSearching to the binding's selectable state. Leaving search clears the input,
     * observes again and hides the keyboard. Entering search shows and focuses the input, attaches
     * the watcher, limits input to 30 characters after the unsupported-character filter, and shows
     * the keyboard.
     */
    fun updateSearchVisibility() {
        binding?.run {
            setSelectable(isSearching)
            if (!isSearching) {
                // If the watcher is attached from an earlier search, this also sends an empty
                // search text to the view model.
                searchInput.setText("")
                observeSongs()
                UiUtils.toggleSoftInput(searchInput, false)
            } else {
                searchInput.visibility = View.VISIBLE
                searchInput.requestFocus()
                searchInput.addTextChangedListener(searchWatcher)
                searchInput.filters = arrayOf<InputFilter>(UnsupportedCharInputFilter(), InputFilter.LengthFilter(30))
                UiUtils.toggleSoftInput(searchInput, true)
            }
        }
    }

    /**
     * The order matters: the type is read from the arguments and possibly replaced by saved state
     * before initViewModel uses it, and screen tracking indexes screen_type with the final value.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                 savedInstanceState: Bundle?): View? {
        if (binding == null) {
            binding = DataBindingUtil.inflate<SearchListBinding>(inflater,
                    R.layout.fragment_track_list, container, false)
        }
        val arguments = this.arguments
        // Falls back to 0 only when there are no arguments; a missing key also reads as 0 from a
        // Bundle.
        mSongListType = arguments?.getInt("SongListType") ?: 0
        val intent = Intent(activity, MusicService::class.java)
        val songsArray = resources.getStringArray(R.array.song_type)
        binding?.footerText?.text = songsArray[mSongListType]

        // Paired with the unregister in onDestroy, so bus events keep arriving while the view is
        // torn down and rebuilt.
        bus.register(this)

        context?.let {
            val database = JvanDatabase.getInstance(it)
            DelegatingMusicRepository(null, AppDbHelper(database, it), null)
        }

        // check if we saved something for rebuilding the view
        if (savedInstanceState != null) {
            // Saved state uses the same key and overrides the argument value.
            mSongListType = savedInstanceState.getInt("SongListType")
        }
        initViewModel()

        // hide unneeded views
        if (this.arguments?.getBoolean("IsFromTabview", false) == true) {
            binding?.searchLayout?.visibility = View.GONE
            binding?.countText?.visibility = View.GONE
            binding?.divider?.visibility = View.GONE
        } else {
            tutorialUtility = InstallTutorialViewUtility()
            showInstallTutorial()
        }
        analyticsTracker?.trackScreen(resources.getStringArray(R.array.screen_type)[mSongListType])
        return binding?.root
    }

    /**
     * The retained binding keeps the list view, so the adapter is detached here; setupRecyclerView
     * attaches a new one on the next view.
     */
    override fun onDestroyView() {
        binding?.listView?.adapter = null
        super.onDestroyView()
    }

    /**
     * Posts OnDismissPopup for popups owned elsewhere, closes the sort popup, passes the search
     * input to toggleSoftInput and cancels any pending tutorial targets before pausing.
     */
    override fun onPause() {
        bus.post(OnDismissPopup())
        popupWindow?.dismiss()
        binding?.searchInput?.run {
            UiUtils.toggleSoftInput(this)
        }
        tutorialUtility?.cancelAllTargets()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // This finishes a ringtone request that was sent to the system write-settings screen. The
        // flag is cleared first so the request runs once per return, and selectedPosition still
        // holds the row chosen in onSetRingtone.
        if (this.pendingWriteSettings) {
            this.pendingWriteSettings = false
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.System.canWrite(context)) {
                    context?.let { ToastHelper.showToast(it, getString(R.string.txt_need_system_permission), false) }
                } else {
                    context?.let { PermissionUtils.setRingtone(adapter?.currentList?.get(selectedPosition), it) }
                }
            }
        }
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    /**
     * Saves the list type so a recreated fragment shows the same list.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("SongListType", mSongListType)
        super.onSaveInstanceState(outState)
    }

    /**
     * Opens the trim fragment for the tapped song; a missing song is passed as null.
     */
    override fun onTrim(position: Int) {
        val song = adapter?.currentList?.get(position)
        bus.post(LaunchFragment(FragmentType.TRIM_FRAGMENT, null, null, null, song))
    }

    /**
     * Queues the tapped song to play next, sending its row position with it.
     */
    override fun onPlayNext(position: Int) {
        val song = adapter?.currentList?.get(position)
        bus.post(BottomPlayerViewPlay(QueueAction.PLAY_NEXT, song, position))
    }

    /**
     * Stores the ids in the view model so they are still there when onPlaylistsLoaded runs.
     */
    private fun addToPlaylist(songIds: ArrayList<String>) {
        viewModel.setSelectedIds(songIds)
        viewModel.loadPlaylists(this)
    }

    override fun onOpenEqualizer() {

    }

    /**
     * Broadcasts OnUpdate so other screens reload after a data change.
     */
    override fun onDataChanged() {
        bus.post(OnUpdate())
    }

    /**
     * Adds the tapped song to the play queue, sending its row position with it.
     */
    override fun onAddToQueue(position: Int) {
        val song = adapter?.currentList?.get(position)
        bus.post(BottomPlayerViewPlay(QueueAction.ADD_TO_QUEUE, song, position))
    }

    /**
     * Does nothing when no ids were stored. With no playlists it opens the create dialog for the
     * ids; otherwise it opens the picker.
     */
    override fun onPlaylistsLoaded(playlists: List<Playlist>?) {
        viewModel.getSelectedIds()?.let {
            if (playlists.isNullOrEmpty()) {
                showPlaylistDialog(it)
            } else {
                showPlaylistPicker(it, this)
            }
        }
    }

    /**
     * Plays only when a song is found at that position.
     */
    override fun onPlay(position: Int) {
        val song = adapter?.currentList?.get(position)
        song?.let { bus.post(BottomPlayerViewPlay(QueueAction.PLAY, song, position)) }
    }

    /**
     * Opens a PlaylistEditDialog for the given ids through the child fragment manager, with this
     * fragment as its listener.
     */
    override fun showPlaylistDialog(songIds: ArrayList<String>?) {
        val dialog = PlaylistEditDialog()
        dialog.configure(true, "", songIds)
        dialog.setListener(this)
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
        childFragmentManager?.let { dialog.show(it, PlaylistEditDialog::class.java.simpleName) }
    }

    /**
     * Adds the sort target only if its tutorial has not been shown yet, and shows the tutorial
     * only when at least one target was added.
     */
    private fun showInstallTutorial() {
        val ctx = context
        ctx?.let {
            val targetList = LinkedList<TapTarget>()
            if (!tutorialUtility!!.isShown(InstallTutorialViewUtility.ViewTapTargetType.SORT, ctx)) {
                targetList.add(tutorialUtility!!.createTarget(activity!!, binding?.sort!!,
                    ContextCompat.getDrawable(ctx, R.drawable.ic_icn_sort_by)!!,
                    getString(R.string.sort_song),
                    InstallTutorialViewUtility.ViewTapTargetType.SORT))
            }
            if (targetList.size > 0) {
                tutorialUtility!!.showTutorial(targetList, activity!!, ctx)
            }
        }
    }

    /**
     * The position is stored before the dialog so onResume can find the song after the settings
     * screen. On API 23 and up without write permission, accepting sets pendingWriteSettings and
     * opens the system write-settings screen; otherwise the ringtone is set at once.
     */
    override fun onSetRingtone(position: Int) {
        selectedPosition = position
        val song = adapter?.currentList?.get(position)

        if (!isDetached && !isRemoving) {
            val ctx = context
            val title = getString(R.string.alert_title_ringtine)
            val message = getString(R.string.alert_ring_confirm,
                    song?.title)
            val positive = getString(android.R.string.ok)
            val negative = getString(android.R.string.cancel)
            AlertDialogHelper.showConfirmDialog(ctx, title, message, positive, negative,
                    object : AlertDialogHelper.ConfirmListener {
                        override fun onDecline() {
                            selectedPosition = -1
                        }

                        override fun onAccept() {
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (!Settings.System.canWrite(this@TrackListFragment.context)) {
                                    pendingWriteSettings = true
                                    val intent = Intent("android.settings.action.MANAGE_WRITE_SETTINGS")
                                    startActivity(intent)
                                } else {
                                    context?.let { PermissionUtils.setRingtone(song, it) }
                                }
                            } else {
                                context?.let { PermissionUtils.setRingtone(song, it) }
                            }
                        }
                    })
        }
    }

    /**
     * Shares the song's file only when the row has a song with a path.
     */
    override fun onShare(position: Int) {
        val songs = adapter?.currentList?.get(position)
        songs?.path?.let { path ->
            context?.let { FileUtils2.shareFile(File(path),it) }
        }
    }

    /**
     * Deletes the song through PlayerController and shows its result message. After a success, if
     * the adapter's current list is empty, it presses back to leave the screen.
     */
    private fun showSongMenu(song: Song, position: Int) {
        context?.let { ctx ->
            PlayerController.deleteSong(song, ctx, bus,
                    object : MusicDao.StatusCallback {
                        override fun onSuccess(message: String) {
                            if (ctx != null || !isDetached || !isRemoving) {
                                ToastHelper.showToast(ctx, message, true)
                                if (adapter?.currentList?.size == 0) {
                                    activity?.onBackPressed()
                                }
                            }
                        }

                        override fun onFailure(message: String) {
                            if (ctx != null || !isDetached || !isRemoving) {
                                ToastHelper.showToast(ctx, message, true)
                            }
                        }
                    })
        }
    }

    /**
     * songListType must be non-null; it and the tab flag are stored as arguments that onCreateView
     * reads.
     */
    companion object {
        fun newInstance(songListType: Int?,
                        isFromTabview: Boolean = false): TrackListFragment {
            val fragment = TrackListFragment()
            val bundle = Bundle()
            bundle.putInt("SongListType", songListType!!)
            bundle.putBoolean("IsFromTabview", isFromTabview)
            fragment.arguments = bundle
            return fragment
        }
    }
}
