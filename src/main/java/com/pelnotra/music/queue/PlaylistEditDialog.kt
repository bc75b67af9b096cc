/*
 * Shows a dialog that asks for a playlist name and then either creates a playlist, optionally
 * filled with given song ids, or renames an existing one. Callers choose the mode with configure
 * or showPlaylist and set the listener before the view is built, because initViews reads
 * createMode and playlist to pick the labels and the prefilled text. The confirm click runs
 * submitPlaylistName, which asks the repository whether the name is taken before renaming or
 * creating. Creation runs as a chain of callbacks: insert the playlist, then its tracks, then show
 * a toast, notify the listener and dismiss.
 */
package com.pelnotra.music.queue

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.jvan.music.player.R
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.PlaylistTrack
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.databinding.InputDialogBinding
import com.pelnotra.music.util.RefreshListener
import com.pelnotra.music.util.ToastHelper

class PlaylistEditDialog : DialogFragment(), View.OnClickListener {

    private var listener: RefreshListener? = null
    private var binding: InputDialogBinding? = null
    private var repository: DelegatingMusicRepository? = null
    /**
     * Song ids as strings; createPlaylist keeps only those that parse as Long, and
     * showSuccessMessage checks this list to pick its message.
     */
    private var songIds: ArrayList<String>? = null
    /**
     * Defaults to false, so the dialog renames unless configure is called with isNew set to true.
     */
    private var createMode: Boolean = false
    /**
     * Used only in rename mode; if it is null, a unique name is accepted but nothing is renamed.
     */
    private var playlist: Playlist? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature has to be requested before the dialog gets its content, which is why
        // it is done here, before onCreateView.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_playlist, container, false)
        initViews()
        return binding?.root
    }
    override fun onResume() {
        super.onResume()
        // Dims the screen behind the dialog to 0.3; the edited attributes take effect only once
        // they are assigned back to the window.
        val params = dialog?.window?.attributes
        params?.dimAmount = 0.3f
        params?.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        dialog?.setCancelable(true)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog?.window?.attributes = params as WindowManager.LayoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Stores the mode and the song ids; it has to run before the view is created for the mode to
     * change the labels.
     */
    fun configure(isNew: Boolean, name: String, songIds: ArrayList<String>?) {
        this.songIds = songIds
        this.createMode = isNew
    }

    fun setListener(listener: RefreshListener?) {
        this.listener = listener
    }

    /**
     * Forces rename mode, whatever configure set before.
     */
    fun showPlaylist(playlist: Playlist) {
        createMode = false
        this.playlist = playlist
    }


    private fun submitPlaylistName() {
        // Trimming means input made only of spaces counts as empty and shows the empty-field
        // error.
        val name = binding?.inputField?.text?.toString()?.trim() ?: ""

        if (!TextUtils.isEmpty(name)) {
            // The name check is asynchronous, so both branches run later inside onResult.
            repository?.checkPlaylistNameExists(name, object : MusicDao.BoolCallback {
                override fun onResult(exists: Boolean) {
                    if (exists) {
                        binding?.inputLayout?.error = getString(R.string.error_this_name_exist_in_list)
                    } else {
                        binding?.inputLayout?.error = null
                        if (createMode) {
                            createPlaylist(name)
                        } else {
                            playlist?.let {
                                // The title is changed on the object first so that renamePlaylist
                                // stores the new name.
                                it.updateTitle(name)
                                repository?.renamePlaylist(it)
                                dismissDialog()
                                // The dialog is dismissed first; the toast and the listener call
                                // happen only while a context is still available.
                                val ctx = context
                                if (ctx != null) {
                                    ToastHelper.showToast(
                                        ctx,
                                        getString(R.string.success_playlist_renamed),
                                        true
                                    )
                                    listener?.onDataChanged()
                                }
                            }
                        }
                    }
                }
            })
        } else {
            binding?.inputLayout?.error = getString(R.string.error_empty_field)
        }
    }


    private fun dismissDialog() {
        dialog?.dismiss()
    }

    private fun initViews() {
        // If there is no context, dbHelper stays null and the repository is built without it.
        val db = context?.let { JvanDatabase.getInstance(it) }
        val dbHelper = context?.let { db?.let { database -> AppDbHelper(database, it) } }
        repository = DelegatingMusicRepository(null, dbHelper, null)

        binding?.setOnClickListener(this)
        if (createMode) {
            binding?.hintText?.text = getString(R.string.txt_new_playlist)
            binding?.confirmButton?.setText(getString(R.string.create))
            // Prefills a suggested name, falling back to the plain playlist string when the result
            // is null or loading fails.
            repository?.loadNextPlaylistName(object : MusicDao.StringCallback {
                override fun onSuccess(result: String?) {
                    if (result != null) {
                        binding?.inputField?.setText(result)
                    } else {
                        binding?.inputField?.setText(getString(R.string.playlist))
                    }
                    // Setting the selection at the text length puts the cursor after the last
                    // character, ready for editing.
                    val length = binding?.inputField?.text?.length ?: 0
                    binding?.inputField?.setSelection(length)
                }

                override fun onError() {
                    binding?.inputField?.setText(getString(R.string.playlist))
                    binding?.inputField?.setSelection(getString(R.string.playlist).length)
                }
            })
        } else {
            binding?.hintText?.text = getString(R.string.txt_rename_playlist)
            // If playlist is null, the field is empty and the cursor goes to position 0.
            binding?.inputField?.setText(playlist?.title)
            binding?.confirmButton?.setText(getString(R.string.rename))
            val length = playlist?.title?.length ?: 0
            binding?.inputField?.setSelection(length)
        }

    }

    override fun onClick(v: View?) {
        // Only the create and cancel ids are handled; clicks from any other view are ignored.
        when (v?.id) {
            R.id.btn_create -> {
                submitPlaylistName()
            }

            R.id.btn_cancel -> {
                dismissDialog()
            }

        }
    }

    private fun createPlaylist(name: String) {
        // The creation time in seconds serves as the playlist id
        val timestamp = System.currentTimeMillis() / 1000
        // The second-based timestamp is the id; the other two fields get the current time in
        // milliseconds as strings.
        val playlist = Playlist(
            timestamp,
            name,
            System.currentTimeMillis().toString(),
            System.currentTimeMillis().toString()
        )
        val ordering = ArrayList<PlaylistTrack>()
        // Each id is parsed and linked to the new playlist id, so "42" becomes
        // PlaylistTrack(timestamp, 42) and "abc" is skipped.
        songIds?.forEach { id ->
            id?.toLongOrNull()?.let {
                ordering.add(PlaylistTrack(timestamp, it))
            }
        }
        repository?.insertPlaylistWithCallback(playlist, SongsAddCallback(this, ordering))
    }

    /**
     * First stage of the creation chain; it keeps the dialog so it can reach its repository,
     * songIds and listener after the insert finishes.
     */
    private class SongsAddCallback(
        private val dialog: PlaylistEditDialog,
        private val tracks: ArrayList<PlaylistTrack>
    ) : MusicDao.CompletionCallback {
        override fun onSuccess() {
            // With no tracks, the item insert is skipped and the dialog goes straight to the
            // success message.
            if (tracks.isNotEmpty()) {
                dialog.repository?.insertPlaylistItemsWithCallback(tracks, AddSongsDoneCallback(this))
            } else {
                showSuccessMessage()
            }
        }

        private fun showSuccessMessage() {
            val ctx = dialog.context
            if (ctx != null) {
                // The message depends on songIds, not on the parsed tracks.
                val message = if (dialog.songIds != null && dialog.songIds!!.isNotEmpty()) {
                    dialog.getString(R.string.success_playlist_added)
                } else {
                    dialog.getString(R.string.success_playlist_created)
                }
                ToastHelper.showToast(ctx, message, true)
                dialog.listener?.onDataChanged()
                dialog.dismissDialog()
            }
        }

        /**
         * Second stage; it runs after the tracks are stored and hands back to the outer callback
         * to finish.
         */
        private class AddSongsDoneCallback(private val songsCallback: SongsAddCallback) : MusicDao.CompletionCallback {
            override fun onSuccess() {
                songsCallback.showSuccessMessage()
            }
        }
    }
}
