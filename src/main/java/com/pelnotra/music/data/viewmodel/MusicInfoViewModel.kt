/*
 * Gives a library overview screen one LiveData per category, each taken straight from a single
 * repository. Unlike the list view models here, the repository is built once when the view model
 * is created and is never replaced. No state is shared between the properties apart from that
 * repository. Each getter simply forwards to one repository observe call, so any query logic lives
 * in the repository and its database helper.
 */
package com.pelnotra.music.data.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.DirectoryInfo
import com.pelnotra.music.data.dao.LibrarySummary as MusicInfoResultItem
import com.pelnotra.music.data.database.AppDbHelper

class MusicInfoViewModel(private val application: Application) : ViewModel() {

    /**
     * This is built eagerly during construction. JvanDatabase.getInstance therefore runs as soon
     * as the view model is created.
     */
    private val repository: DelegatingMusicRepository? = DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(application), application), null)

    val artistsInfo: LiveData<MusicInfoResultItem>
        get() {
            // Every read calls the repository again and may return a new LiveData, so a screen
            // should observe the value from a single read.
            return repository?.observeArtists()
                    ?: throw TypeCastException("null cannot be cast to non-null type androidx.lifecycle.LiveData<com.pelnotra.music.data.db.model.MusicInfoResultItem>")
        }

    val genresInfo: LiveData<MusicInfoResultItem>
        get() {
            return repository?.observeGenres()
                    ?: throw TypeCastException("null cannot be cast to non-null type androidx.lifecycle.LiveData<com.pelnotra.music.data.db.model.MusicInfoResultItem>")
        }

    val recentlyAddedInfo: LiveData<MusicInfoResultItem>
        get() {
            return repository?.observeRecentlyAdded()
                    ?: throw TypeCastException("null cannot be cast to non-null type androidx.lifecycle.LiveData<com.pelnotra.music.data.db.model.MusicInfoResultItem>")
        }

    /**
     * Unlike the other getters, this one returns the full directory list rather than a single
     * MusicInfoResultItem.
     */
    val songFolders: LiveData<List<DirectoryInfo>>
        get() {
            // This has no search filter, unlike observeDirectoriesByName in FolderViewModel.
            return repository?.observeDirectories()
                    ?: throw TypeCastException("null cannot be cast to non-null type androidx.lifecycle.LiveData<kotlin.collections.List<com.pelnotra.music.data.db.model.SongFolder>>")
        }

    val songsInfo: LiveData<MusicInfoResultItem>
        get() {
            return repository?.observeSongsSummary()
                    ?: throw TypeCastException("null cannot be cast to non-null type androidx.lifecycle.LiveData<com.pelnotra.music.data.db.model.MusicInfoResultItem>")
        }

    val recentlyPlayedInfo: LiveData<MusicInfoResultItem>
        get() {
            return repository?.observeRecentlyPlayed()
                    ?: throw TypeCastException("null cannot be cast to non-null type androidx.lifecycle.LiveData<com.pelnotra.music.data.db.model.MusicInfoResultItem>")
        }

    val favoritesInfo: LiveData<MusicInfoResultItem>
        get() {
            return repository?.observeFavorites()
                    ?: throw TypeCastException("null cannot be cast to non-null type androidx.lifecycle.LiveData<com.pelnotra.music.data.db.model.MusicInfoResultItem>")
        }

    val albumsInfo: LiveData<MusicInfoResultItem>
        get() {
            return repository?.observeAlbumsSummary()
                    ?: throw TypeCastException("null cannot be cast to non-null type androidx.lifecycle.LiveData<com.pelnotra.music.data.db.model.MusicInfoResultItem>")
        }

    val playlistsInfo: LiveData<MusicInfoResultItem>
        get() {
            // Each summary, including this playlist one, is observed separately. A screen showing
            // all of them attaches nine independent observers.
            return repository?.observePlaylists()
                    ?: throw TypeCastException("null cannot be cast to non-null type androidx.lifecycle.LiveData<com.pelnotra.music.data.db.model.MusicInfoResultItem>")
        }

}
