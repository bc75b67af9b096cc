/*
 * Shows a paged, searchable and sortable list of artists from ArtistViewModel and turns row
 * actions into bus events or playlist dialogs. onCreate must build the view model before
 * onCreateView calls observeData, which wires the adapter to the view model's artists list. The
 * sort popup and the search box push their choices back into the view model, while sortMode,
 * sortOption and searching keep the UI in step with it. Add-to-playlist loads the artist's songs,
 * stores their ids on the view model and then picks a create dialog or a playlist picker in
 * onPlaylistsLoaded.
 */
package com.pelnotra.music.queue

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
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
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.viewmodel.ArtistViewModel
import com.pelnotra.music.databinding.ArtistSortBinding
import com.pelnotra.music.databinding.SearchListBinding
import com.pelnotra.music.items.ItemData
import com.pelnotra.music.items.UnsupportedCharInputFilter
import com.pelnotra.music.items.adapter.TrackAdapter
import com.pelnotra.music.ui.common.adapterWrapper.WrapperLinearLayoutManager
import com.pelnotra.music.ui.custom.alphabetScrollView.AlphabetIndicator
import com.pelnotra.music.ui.custom.alphabetScrollView.DragScrollBar
import com.pelnotra.music.ui.custom.installTutorial.InstallTutorialViewUtility
import com.pelnotra.music.ui.events.BottomPlayerViewPlay
import com.pelnotra.music.ui.events.LaunchFragment
import com.pelnotra.music.ui.events.OnDismissPopup
import com.pelnotra.music.util.DimenUtils
import com.pelnotra.music.util.FragmentType
import com.pelnotra.music.util.MenuOptionsListener
import com.pelnotra.music.util.QueueAction
import com.pelnotra.music.util.SongListType
import com.pelnotra.music.util.SortParam
import com.pelnotra.music.util.ToastHelper
import com.pelnotra.music.util.UiUtils
import java.util.LinkedList

class ArtistFragment : BaseFragment(), View.OnClickListener, SelectionListener, MenuOptionsListener,
    SongPickerDialog.SongPickerListener, MusicDao.TrackListCallback {

    companion object {

        /**
         * The flag is stored under "IsFromTabview", the same key onCreateView reads; true hides
         * the search bar, count and divider and skips the sort tutorial.
         */
        fun newInstance(fromTabView: Boolean): ArtistFragment {
            val fragment = ArtistFragment()
            val args = Bundle()
            args.putBoolean("IsFromTabview", fromTabView)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Built in setupRecyclerView and stays null when the fragment has no context, so every row
     * handler does nothing in that case.
     */
    private var adapter: TrackAdapter? = null
    /**
     * Inflated only once in onCreateView and kept afterwards, so later onCreateView calls reuse
     * the same views.
     */
    private var binding: SearchListBinding? = null
    /**
     * Holds the most recent sort popup so that the back button and onPause can dismiss it.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Only set when onCreateView has a context; while null, onAddToPlaylist silently does nothing.
     */
    private var repository: DelegatingMusicRepository? = null
    /**
     * True while the search box is open; read by updateSearchVisibility and by the back button.
     */
    private var searching = false
    /**
     * Only created when not opened from the tab view; showSortTutorial dereferences it with !!, so
     * it must be set first.
     */
    private var tutorial: InstallTutorialViewUtility? = null
    // 2 = ascending, 1 = descending
    private var sortMode = 2
    // 1 = by name, 2 = by album count, 3 = by track count
    private var sortOption = 1
    /**
     * Set in onCreate, so it is ready before onCreateView runs.
     */
    private lateinit var viewModel: ArtistViewModel


    /**
     * setupViews runs first so the adapter exists before the observer submits a list; null paged
     * lists are skipped, and the empty search text starts with an unfiltered list.
     */
    private fun observeData() {
        setupViews()
        viewModel.artists.observe(viewLifecycleOwner, Observer { pagedList ->
            if (pagedList != null) {
                adapter?.submitList(pagedList)
            }
        })
        viewModel.setSearchText("")
    }

    private fun setupRecyclerView() {
        // Each call makes a fresh layout manager and adapter and replaces the field, and the
        // observer submits through the field, so later lists go to the newest adapter.
        binding?.listView?.layoutManager = WrapperLinearLayoutManager(context)
        adapter = context?.let { TrackAdapter(it, this, this) }
        binding?.listView?.adapter = adapter
        // Stops touch events from being split across children, so only one row takes a touch
        // stream at a time.
        binding?.listView?.setMotionEventSplittingEnabled(false)
    }

    private fun setupViews() {
        // Index 3 is read below, so the song_type array needs at least four entries or this
        // throws.
        val songType = resources.getStringArray(R.array.song_type)

        binding?.footerText?.text = songType[3]

        setupRecyclerView()
        updateSearchVisibility()
        (binding?.dragScrollBar as DragScrollBar).setIndicator(AlphabetIndicator(context), true)
    }

    /**
     * Queues the sort target only if it has not been shown before, and shows nothing when the
     * queue stays empty; needs an attached activity and a bound sort view because of the !! calls.
     */
    private fun showSortTutorial() {
            context?.let { c ->
                val targets = LinkedList<TapTarget>()
                if (!tutorial!!.isShown(InstallTutorialViewUtility.ViewTapTargetType.SORT, c)) {
                    targets.add(
                        InstallTutorialViewUtility().createTarget(
                            activity!!,
                            binding?.sort!!,
                            ContextCompat.getDrawable(c,R.drawable.ic_icn_sort_by)!!,
                            getString(R.string.sort_song),
                            InstallTutorialViewUtility.ViewTapTargetType.SORT
                        )
                    )
                }

                if (targets.size > 0) {
                    tutorial!!.showTutorial(targets, activity!!, c)
                }
            }
        }

    /**
     * A new popup is inflated, with no parent, every time the sort button is pressed, and it is
     * 200 dp wide.
     */
    private fun showSortPopup() {
        val binding: ArtistSortBinding? = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.artist_option, null, false
        )
        popupWindow = PopupWindow(
            binding?.root,
            DimenUtils.dpToPx(200), ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The checkbox shows ascending when sortMode is 2, and the radio group shows sortOption,
        // so the popup reopens with the last choice.
        binding?.checkBox?.isChecked = sortMode == 2

            when {
                sortOption == 1 -> binding?.rbArtists?.isChecked = true
                sortOption == 2 -> binding?.rbAlbums?.isChecked = true

                sortOption == 3 -> binding?.rbArtistTracks?.isChecked = true
            }

        // The listeners are attached after the initial checked states are set, so restoring the
        // state does not call back into the view model.
        binding?.checkBox?.setOnCheckedChangeListener { _, isChecked ->
            sortMode = if (isChecked) {
                2
            } else {
                1
            }
            viewModel.setAscending(isChecked)
        }

        // Maps the checked radio id to both the local sortOption and a SortParam; an id that
        // matches none of the three changes nothing.
        binding?.sortGroup?.setOnCheckedChangeListener { _, checkedId ->

                    if (checkedId == binding.rbArtists.id) {
                        sortOption = 1
                        viewModel.setSortParam(SortParam.NAME)
                    } else if (checkedId == binding.rbAlbums.id) {
                        sortOption = 2
                        viewModel.setSortParam(SortParam.ALBUM_NUM)
                    } else if (checkedId == binding.rbArtistTracks.id) {
                        sortOption = 3
                        viewModel.setSortParam(SortParam.TRACK_NUM)
                    }


        }


        // A transparent background together with outside touches lets a tap outside the popup
        // dismiss it.
        popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow?.isOutsideTouchable = true
        // The -120 dp offset shifts the popup left of the sort button.
        popupWindow?.showAsDropDown(this.binding?.sort, DimenUtils.dpToPx(-120), 0)

    }

    /**
     * Artists with zero tracks get an error toast instead of a queue event; the artist id is sent
     * as a string key.
     */
    override fun onAddToQueue(position: Int) {
        val artistItem = adapter?.currentList?.get(position)
        if (artistItem != null) {
            if (artistItem.totalTracks > 0) {
                postPlayback(
                    QueueAction.ADD_TO_QUEUE,
                    SongListType.ARTIST,
                    artistItem.artistId.toString(),
                    false
                )
            } else {
                context?.let { ToastHelper.showToast(it, getString(R.string.error_empty_tracks), false) }
            }
        }
    }

    /**
     * A null song list shows a toast, but an empty non-null list still goes to saveSelection with
     * no ids.
     */
    override fun onAddToPlaylist(position: Int) {
        val artistItem = adapter?.currentList?.get(position)
        if (artistItem != null) {
            repository?.loadArtistSongsById(
                artistItem.artistId,
                object : MusicDao.SongListCallback {
                    override fun onSongsLoaded(data: List<Song>?) {
                        if (data != null) {
                            val ids = ArrayList<String>()
                            for (song in data) {
                                ids.add(song.mediaStoreId.toString())
                            }
                            saveSelection(ids)
                        } else {
                            context?.let { ToastHelper.showToast(it, getString(R.string.error_empty_tracks), false) }
                        }
                    }
                }
            )
        }
    }

    /**
     * The interstitial call sits outside the null check, so it runs even when no item exists at
     * the position.
     */
    override fun onSelected(position: Int) {
        val artistItem = adapter?.currentList?.get(position)
        if (artistItem != null) {
            launchFragment(ItemData(artistItem.artistName,"",
                3, artistItem.artistId.toString(),artistItem.artistKey, null, null))
        }
        showInterstitial("AR")
    }


    /**
     * Closing search clears the box and resets the filter to empty; opening it adds the watcher,
     * limits input to supported characters and 30 characters, then focuses the box and shows the
     * keyboard.
     */
    fun updateSearchVisibility() {
        binding?.let { b ->
            b.selectable = searching
            if (!searching) {
                b.searchInput.setText("")
                viewModel.setSearchText("")
                UiUtils.toggleSoftInput(b.searchInput)
            } else {
                b.searchInput.addTextChangedListener(searchWatcher)
                b.searchInput.filters = arrayOf(
                    UnsupportedCharInputFilter(),
                    InputFilter.LengthFilter(30)
                )
                b.searchInput.visibility = View.VISIBLE
                b.searchInput.requestFocus()
                UiUtils.toggleSoftInput(b.searchInput, true)
            }
        }
    }

    /**
     * Back first leaves search, then closes an open sort popup, and only then pops the back stack;
     * leaving search through back also rebuilds the list through setupViews, which the close
     * button does not do.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                if (searching) {
                    searching = false
                    setupViews()
                } else {
                    if (popupWindow?.isShowing == true) {
                        popupWindow?.dismiss()
                    } else {
                        fragmentManager?.popBackStackImmediate()
                    }

                }
            }
            R.id.sort -> showSortPopup()

            R.id.search -> {
                searching = true
                updateSearchVisibility()
            }
            R.id.close -> {
                searching = false
                updateSearchVisibility()
            }

        }
    }

    /**
     * The factory builds the view model sorted by name with true, matching the sortOption 1 and
     * sortMode 2 defaults; being tied to this fragment, the view model is kept across
     * configuration changes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return activity?.application?.let { ArtistViewModel(it, SortParam.NAME, true) } as T
            }
        }).get(ArtistViewModel::class.java)
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_track_list, container, false)
        }

        binding?.clickListener = this
        context?.let { c ->
            repository = DelegatingMusicRepository(
                null,
                AppDbHelper(JvanDatabase.getInstance(c), c),
                null
            )
        }
        // Registered here and unregistered in onDestroy.
        bus.register(this)
        observeData()

        if (arguments?.getBoolean("IsFromTabview", false) == true) {
            binding?.searchLayout?.visibility = View.GONE
            binding?.countText?.visibility = View.GONE
            binding?.divider?.visibility = View.GONE
        } else {
            tutorial = InstallTutorialViewUtility()
            showSortTutorial()
        }

        analyticsTracker?.logEvent("ArtistFragment")

        return binding?.root
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Dismisses the local popup, tells other bus listeners to close theirs, and cancels any
     * running tutorial targets before pausing.
     */
    override fun onPause() {
        popupWindow?.dismiss()
        bus.post(OnDismissPopup())

        tutorial?.cancelAllTargets()
        super.onPause()
    }

    /**
     * As with onAddToQueue, empty artists show a toast; logSongPlayed runs whether or not anything
     * was posted.
     */
    override fun onPlay(position: Int) {
        val artistItem = adapter?.currentList?.get(position)
        if (artistItem != null) {
            if (artistItem.totalTracks > 0) {
                postPlayback(QueueAction.PLAY, SongListType.ARTIST, artistItem.artistId.toString(), false)
            } else {
                context?.let { ToastHelper.showToast(it, getString(R.string.error_empty_tracks), false) }
            }
        }
        logSongPlayed("ArtistFragment")
    }

    override fun onDelete(position: Int) {}

    override fun onGoToArtist(position: Int) {}

    override fun onGoToAlbum(position: Int) {}

    /**
     * Only afterTextChanged acts; the text is trimmed first, so input that is only spaces filters
     * with an empty string.
     */
    private val searchWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            viewModel.setSearchText(s.toString().trim())
        }
    }

    private fun launchFragment(itemData: ItemData) {
        bus.post(LaunchFragment(FragmentType.ITEM_LIST_FRAGMENT, itemData, null,null))
    }


    /**
     * The albumKey parameter carries the artist id here; SortParam.NAME and true are always sent,
     * whatever sort the user picked.
     */
    private fun postPlayback(queueAction: QueueAction, listType: SongListType, albumKey: String, repeat: Boolean) {

        bus.post(BottomPlayerViewPlay(queueAction,  null,
            0, listType, albumKey
            , SortParam.NAME, true, repeat))

    }

    private fun saveSelection(ids: ArrayList<String>) {
        // The ids are stored before the callback is set, because onPlaylistsLoaded reads them back
        // from the view model.
        viewModel.selectedIds = ids
        viewModel.setPlayListsCallback(this)
    }

    /**
     * The same zero-track check as onPlay, but the playback event asks for PLAY_NEXT.
     */
    override fun onPlayNext(position: Int) {
        val artistItem = adapter?.currentList?.get(position)
        if (artistItem != null) {
            if (artistItem.totalTracks > 0) {
                postPlayback(QueueAction.PLAY_NEXT, SongListType.ARTIST, artistItem.artistId.toString(), false)
            } else {
                context?.let { ToastHelper.showToast(it, getString(R.string.error_empty_tracks), false) }
            }
        }
    }

    /**
     * With no stored ids nothing is shown; with ids, a null or empty playlist list opens the
     * create dialog, otherwise the picker lets the user choose a playlist.
     */
    override fun onPlaylistsLoaded(data: List<Playlist>?) {
        val ids = viewModel.selectedIds
        if (ids != null) {
            if (data == null || data.isEmpty()) {
                showPlaylistDialog(ids)
            } else {
                showPlaylistPicker(ids, this)
            }
        }
    }

    /**
     * The dialog goes on the child fragment manager, tagged with the class's simple name.
     */
    override fun showPlaylistDialog(ids: ArrayList<String>?) {
        val dialog = PlaylistEditDialog()
        dialog.configure(true, "", ids)
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
        val ft = childFragmentManager
        ft?.let { dialog.show(it, PlaylistEditDialog::class.java.simpleName) }
    }

}
