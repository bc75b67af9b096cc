/*
 * Shows albums in a two-column grid fed by AlbumViewModel's LiveData, with a search field, a sort
 * popup and per-album actions. onCreateView builds the repository and view model, sets up the
 * recycler and then the observers, so the adapter exists before the first list arrives. Search
 * text and sort choices go into the view model, and its album list is submitted to the adapter.
 * Album actions either post events on the shared bus (playback, fragment launch, update) or load
 * songs through repository callbacks. Adding to a playlist keeps the song ids in the view model
 * until onPlaylistsLoaded picks a playlist picker or a create dialog.
 */
package com.pelnotra.music.queue

import android.content.Intent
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
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao.ItemListCallback
import com.pelnotra.music.data.database.MusicDao.SongListCallback
import com.pelnotra.music.data.database.MusicDao.TrackListCallback
import com.pelnotra.music.data.dao.Album
import com.pelnotra.music.data.dao.Artist
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.viewmodel.AlbumViewModel
import com.pelnotra.music.databinding.RadioGroupBinding
import com.pelnotra.music.databinding.SearchListBinding
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.items.ItemData
import com.pelnotra.music.items.UnsupportedCharInputFilter
import com.pelnotra.music.items.adapter.AlbumListAdapter
import com.pelnotra.music.callbacks.PositionListener
import com.pelnotra.music.ui.common.activity.EditInfoActivity
import com.pelnotra.music.ui.common.adapterWrapper.WrapperGridLayoutManager
import com.pelnotra.music.ui.custom.SpacesItemDecoration
import com.pelnotra.music.ui.custom.alphabetScrollView.AlphabetIndicator
import com.pelnotra.music.ui.custom.alphabetScrollView.DragScrollBar
import com.pelnotra.music.ui.custom.installTutorial.InstallTutorialViewUtility
import com.pelnotra.music.ui.events.BottomPlayerViewPlay
import com.pelnotra.music.ui.events.LaunchFragment
import com.pelnotra.music.ui.events.OnDismissPopup
import com.pelnotra.music.ui.events.OnUpdate
import com.pelnotra.music.util.DimenUtils
import com.pelnotra.music.util.FragmentType
import com.pelnotra.music.util.ItemActionListener
import com.pelnotra.music.util.QueueAction
import com.pelnotra.music.util.RefreshListener
import com.pelnotra.music.util.SongListType
import com.pelnotra.music.util.SortParam
import com.pelnotra.music.util.ToastHelper
import com.pelnotra.music.util.UiUtils
import java.util.LinkedList

class AlbumDetailFragment : BaseFragment(), View.OnClickListener, PositionListener,
  ItemActionListener, SongPickerDialog.SongPickerListener, RefreshListener, TrackListCallback {

  /**
   * Kept across view recreation: onCreateView inflates only when this is null, so later passes
   * reuse the same views.
   */
  private var binding: SearchListBinding? = null
  /**
   * Built in setupRecycler only when a context is attached; every position-based action reads its
   * currentList, so a null adapter makes those actions do nothing.
   */
  private var adapter: AlbumListAdapter? = null
  private var popupWindow: PopupWindow? = null
  private var repository: DelegatingMusicRepository? = null
  private var isSearching = false
  private lateinit var viewModel: AlbumViewModel
  private var spacesDecoration: SpacesItemDecoration? = null

  /**
   * Passed to the adapter as its starting list; the rows shown come from submitList in
   * setupObservers.
   */
  private val items = ArrayList<Album>()
  private var screenName: String = ""
  /**
   * Read from the "SongListType" argument and saved and restored under "launch_from".
   */
  private var launchFrom = -1

  companion object Factory {

    /**
     * The argument keys written here must match those read in onCreate and onCreateView;
     * isFromTabview hides the search header and skips the tutorial.
     */
    fun newInstance(
      screenName: String,
      listType: Int,
      isFromTabview:Boolean = false
    ): AlbumDetailFragment {
      val albumFragment = AlbumDetailFragment()
      val args = Bundle()
      args.putString("screen_name", screenName)
      args.putInt("SongListType", listType)
      args.putBoolean("IsFromTabview",isFromTabview)
      albumFragment.arguments = args
      return albumFragment
    }
  }

  // 2 while the order checkbox is checked, 1 otherwise
  private var sortBy = 2

  // 1 = album, 2 = track count, 3 = artist
  private var groupBy = 1

  /**
   * Search text watcher
   */
  private val searchWatcher = object : TextWatcher {
    // The text is trimmed before filtering, so typing "  abba " searches for "abba".
    override fun afterTextChanged(editable: Editable?) {
      val text = editable.toString()
      viewModel.setSearchText(text.trim())
    }

    override fun beforeTextChanged(text: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun onTextChanged(text: CharSequence?, i: Int, i1: Int, i2: Int) {}
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    screenName = arguments?.getString("screen_name").toString()
    // Bundle.getInt gives 0 for a missing key, so -1 remains only when there are no arguments at
    // all.
    launchFrom = arguments?.getInt("SongListType") ?: -1
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    if (binding == null) {
      binding = DataBindingUtil.inflate(
        inflater,
        R.layout.fragment_track_list, container,
        false
      )
    }
    binding?.clickListener = this
    // The repository is only created while a context is attached; the add-to-playlist and edit
    // actions call it through a safe call, so they do nothing without it.
    context?.let {
      repository = DelegatingMusicRepository(
        null, AppDbHelper(
          JvanDatabase.getInstance(it), it
        ), null
      )
    }
    // The factory builds the view model with SortParam.ALBUM and true, scoped to this fragment, so
    // it survives view recreation.
    viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
      override fun <T : ViewModel> create(aClass: Class<T>): T {
        return activity?.application?.let { application ->
          AlbumViewModel(application, SortParam.ALBUM, true)
        } as T
      }
    })[AlbumViewModel::class.java]
    // Paired with unregister in onDestroy.
    bus.register(this)
    setupRecycler()
    // On restore, the saved screen name and launch value replace the ones read from arguments in
    // onCreate; both branches end in setupObservers.
    if (savedInstanceState != null) {
      screenName = savedInstanceState.getString("screen_name").orEmpty()
      launchFrom = savedInstanceState.getInt("launch_from")
      savedInstanceState.getString("SearchedText")
      setupObservers()
    } else {
      setupObservers()
    }
    // Inside a tab view the search bar, count and divider are hidden and no tutorial is shown.
    if(arguments?.getBoolean("IsFromTabview", false) == true){
      binding?.searchLayout?.visibility = View.GONE
      binding?.countText?.visibility = View.GONE
      binding?.divider?.visibility = View.GONE
    }else{
      tutorial = InstallTutorialViewUtility()
      showTutorials()
    }
    analyticsTracker?.logEvent("AlbumFragment")
    return binding?.root
  }

  override fun onDestroy() {
    bus.unregister(this)
    super.onDestroy()
  }

  override fun onDestroyView() {
    // Removing the decoration here pairs with the itemDecorationCount check in setupRecycler, so a
    // reused binding never gets the spacing twice.
    spacesDecoration?.let {
      binding?.listView?.removeItemDecoration(it)
    }
    super.onDestroyView()
  }


  override fun onPause() {
    // Leaving the screen closes every overlay: other popups through the bus, this sort popup, and
    // any tutorial targets.
    bus.post(OnDismissPopup())
    popupWindow?.dismiss()
    tutorial?.cancelAllTargets()
    super.onPause()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    outState.putInt("launch_from", launchFrom)
    outState.putString("screen_name", screenName)
    outState.putString("SearchedText", binding?.searchInput?.text.toString())
    super.onSaveInstanceState(outState)
  }

  private fun setupObservers() {
    // Observing with viewLifecycleOwner stops updates once the view is destroyed, even though the
    // view model lives on.
    viewModel.albums.observe(viewLifecycleOwner, Observer { result ->
      result?.let {
        adapter?.submitList(it)
      }
    })
    // Starts with an empty filter, so the list opens unfiltered.
    viewModel.setSearchText("")
    updateHeader()
  }

  private fun setupRecycler() {
    val spacing = resources.getDimension(R.dimen.dp_5).toInt()
    spacesDecoration = SpacesItemDecoration(spacing)
    adapter = context?.let {
      AlbumListAdapter(items, it, this, this)
    }
    binding?.listView?.apply {
      layoutManager = WrapperGridLayoutManager(
        context,
        2
      )
      // The guard skips adding when the reused list already has a decoration.
      if (itemDecorationCount == 0) addItemDecoration(spacesDecoration!!)
      adapter = this@AlbumDetailFragment.adapter
      isNestedScrollingEnabled = true
      // Turns off split touches, so two fingers cannot act on two items at once.
      setMotionEventSplittingEnabled(false)
    }
  }

  /**
   * Also runs when leaving search from the back button, since updateSearchMode then clears the
   * text and filter.
   */
  private fun updateHeader() {
    binding?.footerText?.text = screenName
    updateSearchMode()
    (binding?.dragScrollBar as DragScrollBar).setIndicator(
      AlphabetIndicator(
        context
      ), true
    )
  }

  private var tutorial: InstallTutorialViewUtility? = null

  /**
   * Only the SORT target is queued, and only if it was not shown before; with an empty queue no
   * tutorial starts.
   */
  private fun showTutorials() {
    context?.let {
      val targetList = LinkedList<TapTarget>()
      if (!tutorial!!.isShown(InstallTutorialViewUtility.ViewTapTargetType.SORT, it)) {
        targetList.add(
          tutorial!!.createTarget(
            activity!!, binding?.sort!!,
            ContextCompat.getDrawable(
              it, R.drawable.ic_icn_sort_by
            )!!, getString(R.string.sort_song),
            InstallTutorialViewUtility.ViewTapTargetType.SORT
          )
        )
      }
      if (targetList.size > 0)
        tutorial!!.showTutorial(
          targetList, activity!!,
          it
        )
    }
  }

  /**
   * Builds a new popup each time and preselects it from sortBy and groupBy. Group values map
   * crosswise to the radios: groupBy 2 (track count) checks the third radio and 3 (artist) checks
   * the second, matching the listener below.
   */
  private fun showSortPopup() {
    val inflater = LayoutInflater.from(context)
    val view =
      DataBindingUtil.inflate<RadioGroupBinding>(
        inflater, R.layout.album_option, null, false
      )
    popupWindow = PopupWindow(
      view.root, DimenUtils.dpToPx(200),
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    view.mCheckBox?.isChecked = when (sortBy) {
      2 -> true
      else -> false
    }
    when (groupBy) {
      1 -> {
        view.mFirstRadio?.isChecked = true
      }
      2 -> {
        view.mThirdRadio?.isChecked = true
      }
      3 -> {
        view.mSecondRadio?.isChecked = true
      }
    }
    // Checked means ascending: checking sets sortBy to 2 and setAscending(true), unchecking sets 1
    // and false.
    view.mCheckBox?.setOnCheckedChangeListener { _, checked ->
      sortBy = if (checked) 2 else 1
      viewModel.setAscending(checked)
    }
    view.mOptionGroup?.setOnCheckedChangeListener { _, checkedId ->
      when (checkedId) {
        view.mFirstRadio.id -> {
          this.groupBy = 1
          viewModel.setSortParam(SortParam.ALBUM)
        }
        view.mThirdRadio.id -> {
          this.groupBy = 2
          viewModel.setSortParam(SortParam.TOTAL_SONGS)
        }
        view.mSecondRadio.id -> {
          this.groupBy = 3
          viewModel.setSortParam(SortParam.ARTIST)
        }
      }
    }
    // A transparent background with isOutsideTouchable lets a tap outside close the popup.
    popupWindow?.setBackgroundDrawable(ColorDrawable(0))
    popupWindow?.isOutsideTouchable = true
    // Opens under the sort button, shifted 120dp to the left, and stays 200dp wide.
    popupWindow?.showAsDropDown(binding?.sort, DimenUtils.dpToPx(-120), 0)
  }

  /**
   * The binding's selectable flag follows isSearching. Leaving search clears the text and the
   * filter and toggles the keyboard; entering search attaches the watcher, blocks unsupported
   * characters, caps input at 30 characters and focuses the field with the keyboard shown.
   */
  fun updateSearchMode() {
    binding?.let { binding ->
      binding.selectable = isSearching
      if (!isSearching) {
        binding.searchInput.setText("")
        viewModel.setSearchText("")
        UiUtils.toggleSoftInput(binding.searchInput)
      } else {
        binding.searchInput.addTextChangedListener(searchWatcher)
        binding.searchInput.filters = arrayOf(
          UnsupportedCharInputFilter(),
          InputFilter.LengthFilter(30)
        )
        binding.searchInput.visibility = View.VISIBLE
        binding.searchInput.apply {
          requestFocus()
          UiUtils.toggleSoftInput(this, true)
        }
      }
    }
  }

  /**
   * Clicks are ignored without a context or while the fragment is detached or being removed.
   */
  override fun onClick(view: View?) {
    context?.let {
      if (isDetached || isRemoving) {
        return
      }
      when (view?.id) {
        R.id.iv_back -> {
          // Back first only leaves search mode; a second back closes an open sort popup and pops
          // the back stack.
          if (isSearching) {
            isSearching = false
            updateHeader()
            return
          }
          popupWindow?.let {
            if (it.isShowing) {
              it.dismiss()
            }
          }
          fragmentManager?.popBackStackImmediate()
        }
        R.id.sort -> showSortPopup()
        R.id.close -> {
          isSearching = false
          updateSearchMode()
        }
        R.id.search -> {
          isSearching = true
          updateSearchMode()
        }
      }
    }
  }

  /**
   * Forwards the adapter's change notice to other screens as OnUpdate.
   */
  override fun onDataChanged() {
    bus.post(OnUpdate())
  }

  /**
   * Loads the album's songs and turns their mediaStoreIds into strings for addToPlaylist; a null
   * song list shows an empty-tracks toast instead. OnUpdate is posted in both cases.
   */
  override fun onAddToPlaylist(position: Int) {
    val album = adapter?.currentList?.get(position)
    album?.let {
      repository?.loadAlbumSongsById(it.albumId, object : SongListCallback {
        override fun onSongsLoaded(songs: List<Song>?) {
          songs?.let { list ->
            addToPlaylist(ArrayList<String>().also {
              list.forEach { song ->
                it.add(song.mediaStoreId.toString())
              }
            })
          } ?: context?.let {
            ToastHelper.showToast(
              it,
              getString(R.string.error_empty_tracks), false
            )
          }
          bus.post(OnUpdate())
        }
      })
    }
  }

  /**
   * Albums without an artist name do nothing.
   */
  override fun onGoToArtist(position: Int) {
    val item = adapter?.currentList?.get(position)
    item?.let {
      it.artist?.let { artist ->
        openArtistByName(artist)
      }
    }
  }

  /**
   * Opens the album's item list with type 2 and album fields; the log tag "AL" is logged even when
   * no item is found at that position.
   */
  override fun onPositionClick(position: Int) {
    adapter?.currentList?.get(position)?.let {
      // This fragment passes 2 with album fields here and 3 with artist fields in openArtistByName.
      openItemListFrom(ItemData(it.album, it.albumArt, 2, it.albumId.toString(), it.albumKey, null, null))
    }
    logSongPlayed("AL")
  }

  /**
   * Queues the whole album by its id with shuffle off; play next and play below differ only in the
   * QueueAction.
   */
  override fun onAddToQueue(position: Int) {
    adapter?.currentList?.get(position)?.let {
      postPlayback(QueueAction.ADD_TO_QUEUE, SongListType.ALBUM, it.albumId.toString(),
        shuffle = false)
    }
  }

  /**
   * Opens the edit screen with the album's first song and launch_from 1; an album with no songs
   * opens nothing.
   */
  override fun onEditAlbumInfo(position: Int) {
    adapter?.currentList?.get(position)?.let { album ->
      repository?.loadAlbumSongsById(album.albumId, object : SongListCallback {
        override fun onSongsLoaded(songs: List<Song>?) {
          if (songs.isNullOrEmpty()) return
          val intent = Intent(activity, EditInfoActivity::class.java)
          intent.putExtra("launch_from",
            1
          )
          intent.putExtra("data", songs[0])
          context?.startActivity(intent)
        }
      })
    }
  }

  override fun onPlayNext(position: Int) {
    adapter?.currentList?.get(position)?.let {
      postPlayback(QueueAction.PLAY_NEXT, SongListType.ALBUM, it.albumId.toString(),
        shuffle = false)
    }
  }

  override fun onPlay(position: Int) {
    adapter?.currentList?.get(position)?.let {
      postPlayback(QueueAction.PLAY, SongListType.ALBUM, it.albumId.toString(), shuffle = false)
    }
    logSongPlayed("AlbumFragment")
  }

  override fun onDelete(position: Int) {}

  override fun onGoToAlbum(position: Int) {}

  /**
   * Every album action goes through here with SortParam.NAME and the fixed arguments null, 0 and
   * true.
   */
  private fun postPlayback(
    action: QueueAction,
    listType: SongListType,
    id: String,
    shuffle: Boolean
  ) {
    bus.post(BottomPlayerViewPlay(action, null, 0,
        listType, id,
        SortParam.NAME, true, shuffle
      )
    )
  }

  /**
   * Other screens handle the launch through the bus; this fragment does not push the fragment
   * itself.
   */
  private fun openItemListFrom(item: ItemData) {
    bus.post(
      LaunchFragment(
        FragmentType.ITEM_LIST_FRAGMENT,
        item, null, null
      )
    )
  }

  /**
   * A new repository is built per call. The name is wrapped in percent signs, so "Abba" is sent as
   * "%Abba%"; only the first artist returned is opened, as type 3 with artist fields.
   */
  private fun openArtistByName(artistName: String) {
    context?.let {
      DelegatingMusicRepository(
        null, AppDbHelper(
          JvanDatabase.getInstance(
            it
          ), it
        ), null
      ).loadArtistsByName("%$artistName%", object : ItemListCallback {
        override fun onArtistsLoaded(artists: List<Artist>?) {
          if (!artists.isNullOrEmpty()) {
            openItemListFrom(ItemData(artists[0].artistName, "", 3,
              artists[0].artistId.toString() , artists[0].artistKey, null, null))
          }
        }
        override fun onArtistLoaded(artist: Artist?) {
        }
      })
    }
  }

  /**
   * Runs after addToPlaylist asks for playlists: with any playlists the picker is shown, with none
   * a dialog to create one. Nothing happens if no ids are waiting.
   */
  override fun onPlaylistsLoaded(songs: List<Playlist>?) {
    viewModel.selectedIds?.let {
      if (!songs.isNullOrEmpty()) {
        showPlaylistPicker(it, this)
      } else {
        showPlaylistDialog(it)
      }
    }
  }

  /**
   * The ids wait in the ViewModel until the playlists load. onPlaylistsLoaded then reads them back.
   */
  private fun addToPlaylist(ids: ArrayList<String>) {
    viewModel.selectedIds = ids
    viewModel.setPlayListsCallback(this)
  }

  /**
   * The dialog is configured with true, an empty name and the ids, reports back to this fragment,
   * and is shown only while a fragment manager is available.
   */
  override fun showPlaylistDialog(ids: ArrayList<String>?) {
    val dialog = PlaylistEditDialog()
    dialog.configure(true, "", ids)
    dialog.setStyle(
      DialogFragment.STYLE_NORMAL,
      R.style.MyDialog
    )
    dialog.setListener(this)
    fragmentManager?.let {
      dialog.show(it, PlaylistEditDialog::class.java.simpleName)
    }
  }

}
