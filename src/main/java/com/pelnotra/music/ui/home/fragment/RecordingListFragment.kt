/*
 * Lists the recordings in the directory passed under the "Files" argument and lets the user play,
 * search, select, share, delete, rename, trim or set one as ringtone. loadRecordings fills
 * allRecordings, and filteredList is the working list handed to the adapter; the search watcher
 * narrows it and every position-based callback indexes into it. Selection lives in each Song's
 * isSelected flag. A batch delete snapshots the flagged songs into selectedList and deletes each
 * through PlayerController with a DeleteCallback, which updates the list and posts a media rescan.
 * Setting a ringtone may detour through the system write-settings screen and finish in onResume
 * via songIndex and awaitingWriteSettings.
 */
package com.pelnotra.music.ui.home.fragment

import android.content.Intent
import android.media.MediaScannerConnection
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.jvan.music.player.R
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.databinding.RecordingListBinding
import com.pelnotra.music.files.callback.FileDownloadCallback
import com.pelnotra.music.files.callback.PlayerListener
import com.pelnotra.music.items.UnsupportedCharInputFilter
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.playback.state.QueueManager
import com.pelnotra.music.recordings.TrimSongFragment
import com.pelnotra.music.songlist.RecordAdapter
import com.pelnotra.music.ui.common.adapterWrapper.WrapperLinearLayoutManager
import com.pelnotra.music.ui.events.DeleteListCompletely
import com.pelnotra.music.ui.events.DisplayBottomPlayerView
import com.pelnotra.music.ui.events.OnDismissPopup
import com.pelnotra.music.ui.events.PlayRecordings
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.util.AlertDialogHelper.ConfirmListener
import com.pelnotra.music.util.getBaseName
import com.pelnotra.music.util.getFileSize
import com.pelnotra.music.util.getFilenameExtension
import com.pelnotra.music.util.FileUtils2
import com.pelnotra.music.util.ItemActionListener2
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.ThemeUtils
import com.pelnotra.music.util.ToastHelper
import com.pelnotra.music.util.UiUtils
import java.io.File

class RecordingListFragment : BaseFragment(), View.OnClickListener, PlayerListener, ItemActionListener2 {
    /**
     * Inflated only when null, so the same binding and its views are reused if onCreateView runs
     * again.
     */
    private var binding: RecordingListBinding? = null
    /**
     * Decides whether onItemClick plays or toggles selection, and whether back leaves selection
     * mode or pops the fragment.
     */
    private var inSelectionMode = false
    /**
     * While true, enterSelectionMode ignores long presses.
     */
    private var inSearchMode = false
    private var adapter: RecordAdapter? = null
    /**
     * Read from the arguments in onCreateView; loadRecordings scans this path and a rename rescans
     * it.
     */
    private var directory: File? = null
    /**
     * Set just before opening the manage-write-settings screen; onResume handles it once and
     * clears it.
     */
    private var awaitingWriteSettings = false
    /**
     * Counts successful deletes; DeleteCallback leaves selection mode when it equals
     * selectedList.size.
     */
    private var deletedCount = 0
    // Set when the last item of a batch delete is queued; the next finished delete rescans all deleted paths.
    private var scanPending = false
    /**
     * Unfiltered result of the last loadRecordings; search always filters from this list.
     */
    private var allRecordings = ArrayList<Song>()
    /**
     * The same instance is given to the adapter, so positions reported by the adapter index this
     * list directly.
     */
    private var filteredList = ArrayList<Song>()
    /**
     * Position in filteredList of the song awaiting ringtone confirmation, or -1 when declined;
     * onResume reads it after the settings screen.
     */
    private var songIndex = -1
    // Filters the recordings by title as the user types; a leading space is trimmed away.
    private val searchWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        // The watcher detaches itself first because setText below would otherwise call
        // afterTextChanged again recursively; it reattaches at the end.
        override fun afterTextChanged(s: Editable) {
            binding?.searchInput?.removeTextChangedListener(this)
            filteredList.clear()
            var query = binding?.searchInput?.text?.toString()
            // A leading space is stripped by trimming both ends and writing the text back with the
            // cursor at the end, e.g. " song" becomes "song" with the cursor at 4.
            if (query != null && query.isNotEmpty() && query[0].toString().contentEquals(" ")) {
                query = query.trim()
                binding?.searchInput?.setText(query)
                binding?.searchInput?.setSelection(query.length)
            }
            if (query != null && query.isNotEmpty()) {
                // Case-insensitive substring match on the title, so "rec" matches "My Recording";
                // every title must be non-null or this throws.
                val matches = allRecordings
                    .filter { it.title!!.contains(query, true) }
                filteredList.addAll(matches)
                adapter?.songs = filteredList
            } else {
                // An empty query shows every recording again; exitSearchMode relies on this by
                // clearing the input.
                filteredList.addAll(allRecordings)
                adapter?.songs = filteredList
            }
            binding?.searchInput?.addTextChangedListener(this)
        }
    }
    /**
     * Snapshot of the selected songs taken in deleteSelected; it outlives the isSelected flags,
     * which are cleared before the user answers.
     */
    private var selectedList = ArrayList<Song>()

    private fun deleteSelected() {
        selectedList.clear()
        selectedList.addAll(filteredList.filter { it.isSelected })
        if (selectedList.isNotEmpty()) {
            // One selected song picks the singular title and message, two or more pick the plural
            // ones.
            val title = getString(if (selectedList.size > 1) R.string.delete else R.string.delete_single_title)
            val message = getString(if (selectedList.size > 1) R.string.delete_multiple_desc else R.string.delete_single_desc)
            // Returning here also skips the exitSelectionMode call at the end.
            if (isDetached || isRemoving) return

            AlertDialogHelper.showConfirmDialog(
                context,
                title,
                message,
                getString(R.string.delete),
                getString(R.string.cancel),
                object : ConfirmListener {
                    // This branch only leaves selection mode; the deletes run from onAccept.
                    override fun onDecline() {
                        exitSelectionMode()
                    }

                    override fun onAccept() {
                        // Each song is looked up in filteredList by value at this moment;
                        // scanPending becomes true only on the last iteration, so the batch rescan
                        // happens once.
                        selectedList.forEachIndexed { i, song ->
                            scanPending = (i == selectedList.size - 1)
                            deleteRecordingAt(filteredList.indexOf(song), true)
                        }
                    }
                })
        }
        // Runs right after the dialog is shown, before any answer, so flags are already cleared;
        // the deletes in onAccept use the selectedList snapshot instead.
        exitSelectionMode()
    }

    /**
     * Resets the title, toolbar colour and every song's isSelected flag, then redraws the whole
     * list.
     */
    private fun exitSelectionMode() {
        binding?.isSelectionMode = false
        inSelectionMode = false
        binding?.titleView?.text = context?.getString(R.string.recordings)
        filteredList.forEach { it.isSelected = false }
        adapter?.setSelectionMode(false)
        binding?.toolbar?.setBackgroundColor(ThemeUtils.getThemeColor(context, R.attr.toolBarColor))
        adapter?.notifyDataSetChanged()
    }

    private fun shareSelected() {
        // Each selected song's path becomes a File, and all of them are shared together in one
        // call.
        val selected = filteredList.filter { it.isSelected }
        if (selected.isNotEmpty()) {
            val files = ArrayList<File>()
            selected.forEach { song ->
                files.add(File(song.path))
            }
            context?.let { ctx ->
                FileUtils2.shareFiles(files, ctx)
            }
        }
    }

    private fun restoreFilteredList() {
        // Appends without clearing, so callers must clear filteredList first as loadRecordings
        // does.
        filteredList.addAll(allRecordings)
        adapter?.songs = filteredList
    }

    private fun enterSearchMode() {
        // Search is not offered when there is nothing to filter.
        if (filteredList.isEmpty()) return

        inSearchMode = true
        binding?.searchBar?.visibility = View.VISIBLE
        binding?.cancelButton?.visibility = View.VISIBLE
        binding?.searchButton?.visibility = View.GONE
        binding?.selectionCountView?.visibility = View.VISIBLE
        binding?.toolbar?.setBackgroundColor(ThemeUtils.getThemeColor(context, R.attr.toolBarColor))
        binding?.titleView?.visibility = View.GONE
        binding?.searchInput?.requestFocus()
        binding?.searchInput?.let { UiUtils.toggleSoftInput(it, true) }
    }

    private fun setupViews() {
        binding?.setListener(this)
        binding?.isSelectionMode = inSelectionMode
        filteredList.clear()
        filteredList.addAll(allRecordings)
        binding?.searchBar?.visibility = View.GONE
        binding?.cancelButton?.visibility = View.GONE
        binding?.searchInput?.addTextChangedListener(searchWatcher)
        // Input is limited to 30 characters and passed through UnsupportedCharInputFilter before
        // the watcher sees it.
        binding?.searchInput?.filters = arrayOf<InputFilter>(
            UnsupportedCharInputFilter(),
            InputFilter.LengthFilter(30)
        )

        adapter = RecordAdapter(filteredList, this, 0, this)
        binding?.recyclerView?.layoutManager = WrapperLinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
        // Disabling splitting keeps a multi-finger touch from reaching two rows at once.
        binding?.recyclerView?.isMotionEventSplittingEnabled = false
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                // The keyboard is hidden first so it does not stay open after leaving the screen.
                binding?.searchInput?.let { UiUtils.toggleSoftInput(it, false) }
                handleBackPress()
            }
            R.id.share -> {
                shareSelected()
            }
            R.id.delete -> {
                deleteSelected()
            }
            R.id.search -> {
                enterSearchMode()
            }
            R.id.cancel -> {
                exitSearchMode()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recorder_list, container, false)
            // Assigned only alongside the first inflation.
            ensurePermissionHelper()?.let { permissionHelper = it }
        }

        bus.register(this)
        // The non-null cast throws if the "Files" argument is missing or not a File.
        directory = arguments?.getSerializable("Files") as File
        binding?.adView?.loadAdaptiveBannerAd()
        // setupViews must run first so the adapter exists when loadRecordings assigns songs to it.
        setupViews()
        loadRecordings()

        return binding?.root
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    override fun onPause() {
        // Asks any open popups to close when the fragment leaves the foreground.
        bus.post(OnDismissPopup())
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before checking, so returning from the settings screen is handled
        // once; if permission was granted, the ringtone is applied to the song saved in songIndex.
        if (awaitingWriteSettings) {
            awaitingWriteSettings = false
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.System.canWrite(context)) {
                    context?.let { context ->
                        ToastHelper.showToast(context,
                            getString(R.string.txt_need_system_permission), false)
                    }
                } else {
                    setRingtone(filteredList[songIndex])
                }
            }
        }
    }

    private fun setRingtone(song: Song) {
        try {
            // The recording is inserted into the media store to get a URI that RingtoneManager can
            // use as the default ringtone; any exception shows the failure toast.
            val uri = context?.let { MediaLibrary.insertToMediaStore(song, it) }
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri)
            context?.let { context ->
                ToastHelper.showToast(context,
                    getString(R.string.txt_ringtone_set_success), true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            context?.let { context ->
                ToastHelper.showToast(context,
                    getString(R.string.txt_ringtone_set_failed), false)
            }
        }
    }


    private fun exitSearchMode() {
        inSearchMode = false
        // Clearing the text makes the search watcher restore the full list.
        binding?.searchInput?.setText("")
        binding?.searchInput?.setSelection(0)
        binding?.searchBar?.visibility = View.GONE
        binding?.cancelButton?.visibility = View.GONE
        binding?.searchButton?.visibility = View.VISIBLE
        binding?.titleView?.visibility = View.VISIBLE
        binding?.selectionCountView?.visibility = View.GONE
        binding?.toolbar?.setBackgroundColor(ThemeUtils.getThemeColor(context, R.attr.toolBarColor))
        binding?.searchInput?.let { UiUtils.toggleSoftInput(it, false) }
    }

    private fun loadRecordings() {
        allRecordings.clear()
        filteredList.clear()
        // Nothing is loaded without a context; both lists are already cleared by then.
        context?.let {
            // Empty recordings are left out of the list.
            val recorded = MediaLibrary.loadSongs(directory?.absolutePath.orEmpty(), it, true)
                .filter {
                    val size = it.path.getFileSize()
                    // Files whose formatted size is "0 KB" are treated as empty and dropped.
                    size != "0 KB"
                }

            allRecordings.addAll(recorded)

            activity?.runOnUiThread {
                // With no recordings the list is hidden and the empty text is shown; otherwise
                // filteredList is refilled and handed to the adapter.
                if (allRecordings.isEmpty()) {
                    binding?.recyclerView?.visibility = View.GONE
                    binding?.emptyText?.visibility = View.VISIBLE
                    binding?.emptyLayout?.visibility = View.GONE
                } else {
                    restoreFilteredList()
                }
            }
        }
    }

    private fun handleBackPress() {
        // Back first leaves selection mode; only a second back pops the fragment.
        if (inSelectionMode) {
            exitSelectionMode()
        } else {
            fragmentManager?.popBackStackImmediate()
        }
    }

    override fun onDelete(position: Int) {
        val count = filteredList.size
        // Out-of-range positions and a detached or removing fragment end the call before any
        // dialog.
        if (position < 0 || count <= position || isDetached || isRemoving) return

        val title = getString(R.string.alert_title_delete_song)
        val message = getString(R.string.alert_delete_song_confirm, filteredList[position].title)
        AlertDialogHelper.showConfirmDialog(
            context,
            title,
            message,
            getString(android.R.string.ok),
            getString(android.R.string.cancel),
            object : ConfirmListener {
                override fun onDecline() = Unit
                // The delete runs from onAccept; onDecline does nothing.
                override fun onAccept() = deleteRecordingAt(position, false)
            })
    }


    override fun onItemClick(position: Int) {
        // Outside selection mode a tap plays filteredList from the tapped position; in selection
        // mode it toggles that song's flag.
        if (!inSelectionMode && filteredList.size > position) {
            if (filteredList.isNotEmpty()) {
                bus.post(PlayRecordings(filteredList, position, true))
            }
        } else {
            filteredList[position].run {
                // Selecting a song also switches the adapter into selection mode; deselecting
                // leaves the mode on.
                isSelected = if (isSelected) {
                    false
                } else {
                    adapter?.setSelectionMode(true)
                    true
                }
            }
            val selectedCount = filteredList.filter { it.isSelected }
            // The title shows the number of selected songs, e.g. "3".
            binding?.titleView?.text = selectedCount.size.toString()
            adapter?.notifyItemChanged(position)
        }
    }

    override fun setItemSelected(position: Int, selected: Boolean) {
        // Sets the flag and updates the count without redrawing the row, unlike onItemClick.
        if (filteredList.size > position) {
            filteredList[position].isSelected = selected
            val selectedCount = filteredList.filter { it.isSelected }
            binding?.titleView?.text = selectedCount.size.toString()
        }
    }

    private fun deleteFileAndRefresh(filePath: String, isSingle: Boolean) {
        val file = File(filePath)
        context?.let { context ->
            FileUtils2.scanFiles(context.applicationContext, arrayOf(file.path), arrayOf("audio/*"), null)
        }

        // Once the last recording is gone, the playback queue is cleared, the service stopped, the
        // bottom player hidden and the screen closed.
        if (filteredList.isEmpty()) {
            bus.post(DeleteListCompletely())
            context?.let { context ->
                QueueManager.stopService(context, bus)
            }
            bus.post(DisplayBottomPlayerView(false))
            fragmentManager?.popBackStackImmediate()
        }

        // Batch deletes pass true and leave selection mode through DeleteCallback's count check
        // instead.
        if (!isSingle) exitSelectionMode()
    }

    override fun onSetRingtone(position: Int) {
        val count = filteredList.size
        if (position < 0 || count <= position) return

        // Stored before the dialog so onResume can find the song after the user returns from the
        // settings screen.
        songIndex = position
        val song = filteredList[songIndex]
        if (isDetached || isRemoving) return

        val title = getString(R.string.alert_title_ringtine)
        val message = getString(R.string.alert_ring_confirm, song.title)
        AlertDialogHelper.showConfirmDialog(
            context,
            title,
            message,
            getString(android.R.string.ok),
            getString(android.R.string.cancel),
            object : ConfirmListener {
                override fun onDecline() {
                    songIndex = -1
                }

                override fun onAccept() {
                    // From API 23 writing the default ringtone needs the write-settings
                    // permission; without it the user is sent to grant it and onResume finishes
                    // the job.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (!Settings.System.canWrite(context)) {
                            awaitingWriteSettings = true
                            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                            startActivity(intent)
                        } else {
                            setRingtone(song)
                        }
                    } else {
                        setRingtone(song)
                    }
                }
            })
    }

    override fun onShare(song: Song) {
        context?.let { context -> FileUtils2.shareFile(File(song.path), context) }
    }

    override fun onPlay(position: Int) {
        // In selection mode this toggles selection instead of playing, since it follows
        // onItemClick.
        onItemClick(position)
    }

    /**
     * Opens the rename dialog for the recording.
     */
    override fun onRename(position: Int) {
        val count = filteredList.size
        if (position < 0 || count <= position) return

        val dialog = RenameDialogFragment()
        // The dialog receives the file plus its base name and extension separately.
        dialog.setFile(File(filteredList[position].path))
        dialog.setFileInfo(
            filteredList[position].path.getBaseName(),
            filteredList[position].path.getFilenameExtension()
        )
        dialog.setCallback(object : FileDownloadCallback {
            override fun onNamedFileReady(name: String, file: File?) {
                // After renaming, both the directory and the new file path are rescanned, and the
                // listener reloads the list on the UI thread.
                val finalFile = file?.let { FileUtils2.renameFile(it, name) }
                context?.let { ctx ->
                    FileUtils2.scanFiles(ctx.applicationContext, arrayOf(directory?.absolutePath.orEmpty(), finalFile?.absolutePath.orEmpty()), null,
                        MediaScannerConnection.OnScanCompletedListener { _, _ -> activity?.runOnUiThread { loadRecordings() } })
                }
            }

            override fun onFileReady(file: File?) = Unit
        })
        dialog.setTitle(getString(R.string.rename_recording))
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
        fragmentManager?.let { dialog.show(it, RenameDialogFragment::class.java.name) }
    }

    private fun deleteRecordingAt(position: Int, isSingle: Boolean) {
        // The song is read by position now; the callback keeps both the song and that position for
        // when the delete finishes.
        val song = filteredList[position]
        context?.let { context ->
            PlayerController.deleteSong(song, context, bus, DeleteCallback(song, position, isSingle))
        }
    }

    /**
     * Deletes that report failure change nothing: the song stays listed and deletedCount is not
     * increased.
     */
    inner class DeleteCallback(
        private val song: Song,
        private val position: Int,
        private val isSingle: Boolean
    ) : MusicDao.StatusCallback {

        override fun onSuccess(message: String) {
            ++deletedCount
            // The song is removed by value, while the row animation uses the position captured
            // when the delete was requested.
            filteredList.remove(song)
            adapter?.notifyItemRemoved(position)
            activity?.runOnUiThread(ScanAfterDeleteRunnable())
            // For example, with three songs selected, the third success leaves selection mode.
            if (deletedCount == selectedList.size) {
                exitSelectionMode()
            }
        }

        override fun onFailure(message: String) = Unit

        /**
         * Runs on the UI thread because it may touch views and the fragment manager.
         */
        inner class ScanAfterDeleteRunnable : Runnable {
            override fun run() {
                deleteFileAndRefresh(song.path, isSingle)
                // scanPending is set when the last delete of a batch is issued, so whichever
                // runnable runs next rescans every selected path, then clears the flag.
                if (scanPending) {
                    scanPending = false
                    selectedList.forEach {
                        context?.let { context -> FileUtils2.scanFiles(context, arrayOf(it.path), null, null) }
                    }
                }
            }
        }
    }

    override fun enterSelectionMode(position: Int) {
        // Ignored while searching or when already selecting, and for out-of-range positions.
        if (inSearchMode || inSelectionMode) return

        val count = filteredList.size
        if (position < 0 || count <= position) return

        inSelectionMode = true
        filteredList[position].isSelected = true
        binding?.isSelectionMode = true
        // Selection mode uses the long-press toolbar colour; exitSelectionMode restores the normal
        // one.
        binding?.toolbar?.setBackgroundColor(ThemeUtils.getThemeColor(context, R.attr.longPressToolBg))
        val selectedCount = filteredList.filter { it.isSelected }
        binding?.titleView?.text = selectedCount.size.toString()
        adapter?.setSelectionMode(true)
        adapter?.notifyDataSetChanged()
    }

    override fun onTrim(position: Int) {
        val song = filteredList[position]
        song?.let {
            val trimFragment: Fragment = TrimSongFragment()
            val bundle = Bundle()
            // The whole Song is passed as a Serializable under "data" for TrimSongFragment to
            // read.
            bundle.putSerializable("data", song)
            trimFragment.arguments = bundle
            showFragment(trimFragment, fragmentManager)
        }
    }

}
