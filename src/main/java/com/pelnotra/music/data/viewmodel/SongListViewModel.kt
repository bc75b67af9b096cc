/*
 * Serves one paged song list, fixed by the constructor's filter type and value, and passes
 * playlist loads to the repository. getPagedSongs builds a new repository and the paged LiveData;
 * both load methods use that same repository field, so their callbacks run only after
 * getPagedSongs.
 */
package com.pelnotra.music.data.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.dao.Song
import java.util.ArrayList

class SongListViewModel(private val application: Application, private val filterType: Int, private val filterValue: String?) : ViewModel() {
    /**
     * Only kept for callers; no query here reads it.
     */
    var selectedIds: ArrayList<String>? = null
        set(value) {
            field = value
        }

    /**
     * A new instance replaces this on every getPagedSongs call.
     */
    private var repository: DelegatingMusicRepository? = null


    fun getPagedSongs(): LiveData<PagedList<Song>> {

        // The repository is built here, so loadPlaylist and loadPlaylists do nothing until
        // getPagedSongs has run once.
        repository = DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(application), application), null)

        // the filter type picks the query, the filter value is its argument
        val songsFactory: DataSource.Factory<Int, Song>? = when (filterType) {
            // Only type 8 passes the value as text; every other type, unknown ones included,
            // parses it with toLong, which throws NumberFormatException on non-numeric text.
            8 ->
                filterValue?.let {
                    repository?.getDirectorySongsFactory(it)
                }
            2 -> filterValue?.let { repository?.getAlbumSongsFactory(it.toLong()) }
            3 ->  filterValue?.let { repository?.getArtistSongsFactory(it.toLong()) }
            4 ->  filterValue?.let { repository?.getGenreSongsFactory(it.toLong()) }
            else -> filterValue?.let { repository?.getPlaylistSongsFactory(it.toLong()) }
        }

        // A null filterValue leaves the factory null, and an empty LiveData is returned
        // instead.
        return songsFactory?.let {
            // Pages of 20 rows, with the builder's default settings for everything else.
            LivePagedListBuilder<Int, Song>(it, 20).build()

        } ?: MutableLiveData<PagedList<Song>>()

    }

    fun loadPlaylist(filterValue: String?, playListsCallback: MusicDao.TrackCallback) {
        // A null value skips the call, so the callback never fires.
        if (filterValue != null) repository?.loadPlaylistById(filterValue.toLong(),playListsCallback)
    }

    fun loadPlaylists(playListsCallback: MusicDao.TrackListCallback) {
        repository?.loadAllPlaylists(playListsCallback)
    }


}
