/*
 * Lists the trimmed recordings from one external folder, with search and per-row play, rename,
 * delete, share, trim and set-as-ringtone actions. allSongs holds the base list and songs holds
 * what is shown; loadRecordings fills both, and the search watcher rebuilds songs from allSongs
 * and hands it to the adapter. Row actions arrive through ItemActionListener2 and end in a bus
 * event, a dialog, or a call into PlayerController, FileUtils2 or PermissionUtils. Deleting and
 * setting a ringtone each span two callbacks, so what they are waiting on is kept in fields
 * between the request and the result.
 */
package com.pelnotra.music.recordings

import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.jvan.music.player.R
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.databinding.SearchBinding2
import com.pelnotra.music.files.callback.FileDownloadCallback
import com.pelnotra.music.files.callback.PlayerListener
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.playback.state.QueueManager
import com.pelnotra.music.songlist.RecordAdapter
import com.pelnotra.music.ui.common.adapterWrapper.WrapperLinearLayoutManager
import com.pelnotra.music.ui.events.DisplayBottomPlayerView
import com.pelnotra.music.ui.events.LaunchFragment
import com.pelnotra.music.ui.events.OnDismissPopup
import com.pelnotra.music.ui.events.PlayRecordings
import com.pelnotra.music.ui.home.fragment.RenameDialogFragment
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.util.getBaseName
import com.pelnotra.music.util.getFileSize
import com.pelnotra.music.util.getFilenameExtension
import com.pelnotra.music.util.FileUtils2
import com.pelnotra.music.util.FragmentType
import com.pelnotra.music.util.ItemActionListener2
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.PermissionUtils
import com.pelnotra.music.util.ToastHelper
import com.pelnotra.music.util.UiUtils
import java.io.File

/**
 * The fragment is its own click, row-action and DAO status listener, so a delete started here
 * reports back through onSuccess or onFailure below.
 */
class RecordingListFragment : BaseFragment(), PlayerListener, ItemActionListener2,
    View.OnClickListener, MusicDao.StatusCallback {

    private var binding: SearchBinding2? = null
    private var adapter: RecordAdapter? = null

    /**
     * Song chosen for the ringtone, kept so onResume can finish the job after the user returns
     * from the write-settings screen; cleared when the dialog is declined.
     */
    private var pendingRingtone: Song? = null
    /**
     * Set just before the write-settings screen is opened, and cleared on the next onResume so the
     * check there runs once per trip.
     */
    private var awaitingWriteSettings = false
    /**
     * Set by the search and close buttons before toggleSearch runs; true opens the query field,
     * false closes it.
     */
    private var searchVisible = false
    /**
     * Rows currently shown and indexed by every position callback; it is rebuilt in place rather
     * than replaced.
     */
    private var songs = arrayListOf<Song>()
    /**
     * Base list that searches filter. It is filled from disk in loadRecordings and replaced with
     * the shown rows when search opens.
     */
    private var allSongs = arrayListOf<Song>()
    /**
     * Row awaiting a delete result, or -1 when none; set in deleteSongAt and consumed in
     * onSuccess.
     */
    private var deletePosition = -1
    private val searchWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Detached while the query text is rewritten, so the edit does not re-trigger this watcher
            binding?.queryInput?.removeTextChangedListener(this)
            songs.clear()
            var searchStr = binding?.queryInput?.text?.toString()
            // Only a leading space triggers the rewrite, and trim then drops both ends. For
            // example, " take" becomes "take" and the cursor is placed after the fourth character.
            if (searchStr?.isNotEmpty() == true && searchStr[0].toString() == " ") {
                searchStr = searchStr.trim()
                binding?.queryInput?.setText(searchStr)
                binding?.queryInput?.setSelection(searchStr.length)
            }
            // Case-insensitive substring match on the title, so "take" matches "My Take 2". An
            // empty query shows every song in allSongs.
            var foundSongs = if (searchStr?.isNotEmpty() == true) {
                allSongs.filter { it.title?.contains(searchStr, true) == true }
            } else allSongs
            songs.addAll(foundSongs)
            adapter?.songs = songs
            binding?.queryInput?.addTextChangedListener(this)
        }
    }

    private fun loadRecordings() {
        val dir = FileUtils2.getExternalDir("DefaultMusicPlayer/Files/Trim")
        context?.let { ctx ->
            // Empty recordings are left out of the list
            val files = MediaLibrary.loadSongs(
                dir.absolutePath, ctx, true
            ).filter { it.path.getFileSize() != "0 KB" }
            // When no files are found the lists keep their contents and only the empty-state flag
            // changes.
            if (files.isNotEmpty()) {
                allSongs.clear()
                allSongs.addAll(files)
                songs.clear()
                songs.addAll(files)
                adapter?.songs = songs
                // visible is true exactly when there is nothing to list, matching
                // setupRecyclerView and onSuccess.
                binding?.visible = false
            } else binding?.visible = true
        }
    }

    private fun setupRecyclerView() {
        binding?.resultList?.layoutManager = WrapperLinearLayoutManager(context)
        // Must run before loadRecordings, whose adapter?.songs assignment is skipped while adapter
        // is still null.
        adapter = RecordAdapter(songs, this, 1, this)
        binding?.resultList?.adapter = adapter
        binding?.visible = songs.isEmpty()
        binding?.resultList?.setMotionEventSplittingEnabled(false)
    }

    private fun registerEventBus() {
        bus.register(this)
        binding?.clickListener = this
    }

    override fun onItemClick(position: Int) {
        if (songs.isNotEmpty())
            // Hands the whole shown list and the tapped index to whoever plays recordings, so
            // playback can continue through the filtered rows.
            bus.post(PlayRecordings(songs, position, false))
    }

    fun toggleSearch() {
        binding?.let {
            it.setEnabled(searchVisible)
            // Closing: the watcher is removed before the text is cleared so clearing does not run
            // a filter, and the full list is shown again.
            if (searchVisible.not()) {
                songs.clear()
                songs.addAll(allSongs)
                it.queryInput.removeTextChangedListener(searchWatcher)
                it.queryInput.setText("")
                adapter?.songs = songs
                UiUtils.toggleSoftInput(it.queryInput, false)
            } else {
                it.queryInput.visibility = View.VISIBLE
                it.queryInput.requestFocus()
                // Opening: the rows shown now become the base that later queries filter.
                allSongs.clear()
                allSongs.addAll(songs)
                it.queryInput.addTextChangedListener(searchWatcher)
                UiUtils.toggleSoftInput(it.queryInput, true)
            }
        }
    }

    override fun enterSelectionMode(position: Int) {
    }

    override fun setItemSelected(position: Int, selected: Boolean) {
    }

    /**
     * Opens the rename dialog for the row.
     */
    override fun onRename(position: Int) {
        val recording = songs[position]
        if (position >= 0 && songs.size > position) {
            val renamDialog = RenameDialogFragment()
            val file = File(recording.path)
            renamDialog.setFile(file)
            renamDialog.setFileInfo(
                recording.path.getBaseName(),
                recording.path.getFilenameExtension()
            )
            renamDialog.setCallback(object : FileDownloadCallback {
                override fun onFileReady(file: File?) {
                }

                override fun onNamedFileReady(name: String, file: File?) {
                    // The scan uses the renamed path, so the media library sees the new name
                    // before the list is read again.
                    val newFile = file?.let { FileUtils2.renameFile(it, name) }

                    context?.let {
                        FileUtils2.scanFiles(
                            it.applicationContext,
                            arrayOf<String>(newFile?.absolutePath.orEmpty()),
                            null,
                            MediaScannerConnection.OnScanCompletedListener { _, _ ->
                                activity?.runOnUiThread {
                                    loadRecordings()
                                }
                            })
                    }
                }
            })
            renamDialog.setTitle(getString(R.string.rename_recording))
            renamDialog.setStyle(
                DialogFragment.STYLE_NORMAL,
                R.style.MyDialog
            )
            // The dialog is shown as a child of this fragment, so it belongs to this fragment's
            // lifecycle.
            childFragmentManager?.let {
                renamDialog.show(it, RenameDialogFragment::class.java.name)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                fragmentManager?.popBackStackImmediate()
            }
            R.id.search -> {
                searchVisible = true
                toggleSearch()
            }
            R.id.close -> {
                searchVisible = false
                toggleSearch()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is reused when the view is recreated, so list and search state survive going
        // back to this screen.
        if (binding == null) {
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_audio_list,
                container, false
            )
        }
        // Order matters: the bus and click listener first, then the adapter, then the data that is
        // pushed into it.
        registerEventBus()
        setupRecyclerView()
        loadRecordings()
        binding?.adView?.loadAdaptiveBannerAd()
        return binding?.root
    }

    override fun onFailure(message: String) {
        if ((context != null || !isDetached) || !isRemoving) {
            context?.let { ToastHelper.showToast(it, message, true) }
        }
    }

    override fun onPause() {
        // Any open popup is dismissed and the keyboard is toggled on the query field before the
        // fragment pauses.
        bus.post(OnDismissPopup())
        binding?.queryInput?.let { UiUtils.toggleSoftInput(it) }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Returning from the write-settings screen: the ringtone is set only if the grant was
        // given; otherwise a toast asks for it.
        if (awaitingWriteSettings) {
            awaitingWriteSettings = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(context)) {
                    context?.let {
                        ToastHelper.showToast(
                            it,
                            getString(R.string.txt_need_system_permission), false
                        )
                    }
                } else context?.let {
                    PermissionUtils.setRingtone(
                        pendingRingtone, it
                    )
                }
            }
        }
    }

    override fun onSuccess(message: String) {
        if ((context != null || !isDetached) || !isRemoving) {
            context?.let { ToastHelper.showToast(it, message, true) }
            // Only a delete started in deleteSongAt has a row to remove, so other success messages
            // show just the toast.
            if (deletePosition != -1) {
                songs.removeAt(deletePosition)
                adapter?.notifyItemRemoved(deletePosition)
                binding?.visible = songs.isEmpty()
                // With the last recording gone, the playback service is stopped and the bottom
                // player is hidden.
                if (songs.isEmpty()) {
                    context?.let { QueueManager.stopService(it, bus) }
                    bus.post(DisplayBottomPlayerView(false))
                }
                // Reset so a later success message does not remove another row.
                deletePosition = -1
            }
        }
    }

    override fun onShare(song: Song) {
        context?.let { FileUtils2.shareFile(File(song.path), it) }
    }

    override fun onDestroy() {
        // Pairs with the bus.register call made in onCreateView.
        bus.unregister(this)
        super.onDestroy()
    }

    /**
     * In this dialog onAccept (OK), not onDecline, runs the delete for the row.
     */
    override fun onDelete(position: Int) {
        if (!isDetached && !isRemoving) {
            AlertDialogHelper.showConfirmDialog(
                context,
                getString(R.string.alert_title_delete_song),
                getString(R.string.alert_delete_song_confirm, songs[position].title),
                getString(android.R.string.ok),
                getString(android.R.string.cancel),
                object : AlertDialogHelper.ConfirmListener {
                    override fun onDecline() {

                    }

                    override fun onAccept() {
                        deleteSongAt(position)
                    }
                })
        }
    }

    override fun onPlay(position: Int) {
        onItemClick(position)
    }

    private fun deleteSongAt(position: Int) {
        // Stored first because the result comes back later, through onSuccess, with no position
        // attached.
        deletePosition = position
        context?.let { PlayerController.deleteSong(songs[position], it, bus, this) }
    }

    override fun onTrim(position: Int) {
        // The song is read from the adapter's list rather than from songs, then passed to the trim
        // screen through a LaunchFragment event.
        val clickedSong = adapter?.songs?.get(position)
        bus.post(LaunchFragment(FragmentType.TRIM_FRAGMENT, null, null, null, clickedSong))
    }

    override fun onSetRingtone(position: Int) {
        // Out-of-range positions are ignored and no dialog is shown.
        if (position >= 0 && songs.size > position) {
            val song = songs[position]
            // Stored before the dialog so onResume can still reach the song if the user is sent to
            // settings.
            pendingRingtone = song
            if (!isDetached && !isRemoving) {
                AlertDialogHelper.showConfirmDialog(
                    context,
                    getString(R.string.alert_title_ringtine),
                    getString(R.string.alert_ring_confirm, song.title),
                    getString(android.R.string.ok),
                    getString(android.R.string.cancel),
                    object : AlertDialogHelper.ConfirmListener {
                        override fun onDecline() {
                            pendingRingtone = null
                        }

                        // onAccept (OK) sets the ringtone. On API 23 and above, writing system
                        // settings needs a separate grant, so the user is sent to the settings
                        // screen and the action resumes in onResume.
                        override fun onAccept() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!Settings.System.canWrite(context)) {
                                    awaitingWriteSettings = true
                                    val i = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                    startActivity(i);
                                } else context?.let {
                                    PermissionUtils.setRingtone(
                                        song,
                                        it
                                    )
                                }
                            } else context?.let {
                                PermissionUtils.setRingtone(
                                    song, it
                                )
                            }
                        }
                    })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
