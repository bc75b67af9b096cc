/*
 * A dialog that adds a set of song ids to a playlist the user picks. The caller supplies the ids
 * with setSongIds and a SongPickerListener before showing it. onCreateView builds a repository
 * over the app database and asks it for all playlists, and the callback fills the list the adapter
 * displays. Picking a row writes one PlaylistTrack per valid id, then shows a toast and closes
 * once the insert succeeds. The create button hands the ids to the listener instead.
 */
package com.pelnotra.music.queue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.jvan.music.player.R
import com.pelnotra.music.callbacks.SelectionListener
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.PlaylistTrack
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.databinding.DialogPlaylistSelectionBinding
import com.pelnotra.music.items.adapter.PlaylistSelectionAdapter
import com.pelnotra.music.util.ToastHelper

/**
 * Lists the playlists; a row adds the song ids to it, "new playlist" hands them to the listener.
 */
class SongPickerDialog : DialogFragment(), View.OnClickListener, SelectionListener,
    MusicDao.TrackListCallback {

    /**
     * Receives the pending ids when the user chooses to create a new playlist instead of picking
     * one.
     */
    interface SongPickerListener {
        fun showPlaylistDialog(songIds: ArrayList<String>?)
    }

    private var binding: DialogPlaylistSelectionBinding? = null
    private var repository: DelegatingMusicRepository? = null
    private var listener: SongPickerListener? = null
    private var songIds: ArrayList<String>? = null
    /**
     * The adapter holds this same list object, so it is refilled in place, never replaced, and the
     * adapter is told to redraw.
     */
    private val playlists = ArrayList<Playlist>()

    fun setSongIds(songIds: ArrayList<String>?) {
        this.songIds = songIds
    }

    fun setListener(listener: SongPickerListener?) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_playlist_selection, container, false)
        binding?.setClickListener(this)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = PlaylistSelectionAdapter(playlists, this)
        // Without a context, the database helper is passed as null.
        repository = DelegatingMusicRepository(
            null, context?.let { AppDbHelper(JvanDatabase.getInstance(it), it) }, null
        )
        repository?.loadAllPlaylists(this)
        return binding?.root
    }

    override fun onPlaylistsLoaded(tracks: List<Playlist>?) {
        // Clearing first keeps a repeated load from duplicating rows. A null result leaves the
        // list empty.
        playlists.clear()
        tracks?.let { playlists.addAll(it) }
        binding?.recyclerView?.adapter?.notifyDataSetChanged()
    }

    override fun onSelected(position: Int) {
        // position indexes the same list the adapter shows.
        val playlistId = playlists[position].playListId
        val tracks = ArrayList<PlaylistTrack>()
        // Ids that do not parse as Long are skipped. For example, ["12", "x", "7"] yields tracks
        // for 12 and 7 only, and a null or empty id list inserts an empty batch.
        songIds?.forEach { id -> id.toLongOrNull()?.let { tracks.add(PlaylistTrack(playlistId, it)) } }
        repository?.insertPlaylistItemsWithCallback(tracks, object : MusicDao.CompletionCallback {
            override fun onSuccess() {
                // If the dialog has no context by the time the insert finishes, no toast is shown
                // and it is not dismissed here.
                context?.let {
                    ToastHelper.showToast(it, getString(R.string.success_playlist_added), true)
                    dismiss()
                }
            }
        })
    }

    override fun onClick(v: View?) {
        // Any click closes the dialog. Only btn_create calls the listener, and it passes the ids
        // even when they are null.
        if (v?.id == R.id.btn_create) listener?.showPlaylistDialog(songIds)
        dismiss()
    }
}
