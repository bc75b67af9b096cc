/*
 * Exposes folders whose names match a search text, read from the local database. setSearchText
 * changes a shared ListQueryParams and posts it. folders switch-maps each posted value to the
 * repository's directory LiveData. Until setSearchText is first called, queryLiveData has no value
 * and folders emits nothing.
 */
package com.pelnotra.music.data.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.DirectoryInfo
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.util.ListQueryParams
import com.pelnotra.music.util.SortParam

class FolderViewModel(private val application: Application, sortParam: SortParam, ascending: Boolean) : ViewModel() {

    private var repository: DelegatingMusicRepository? = null

    var selectedIds: ArrayList<String>? = null

    private val queryLiveData: MutableLiveData<ListQueryParams> = MutableLiveData()
    /**
     * sortParam and ascending only fill these fields so that the null check in folders passes. No
     * setter here changes them.
     */
    private val queryParams = ListQueryParams("", sortParam, ascending)
    val folders: LiveData<List<DirectoryInfo>>
        get() {
            // Each read builds a new switchMap, so a screen should keep one instance.
            return Transformations.switchMap(queryLiveData) { params ->
                if (params?.currentSearchText != null && params.currentSortParam != null && params.currentIsAscending != null) {
                    loadFolders(params.currentSearchText as String, params.currentSortParam as SortParam, params.currentIsAscending as Boolean)
                } else {
                    null
                }
            }
        }

    // Only the search text is used to filter folders; sort order and direction are ignored.
    private fun loadFolders(s: String, currentSortParam: SortParam, isAscending: Boolean): LiveData<List<DirectoryInfo>>? {
        // The repository is rebuilt on each search change.
        repository = DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(application), application), null)
        return repository?.observeDirectoriesByName(s)
    }

    fun setSearchText(text: String) {
        // For example, "Mu" becomes "Mu%", and an empty search becomes "%".
        queryParams.currentSearchText = "$text%"
        queryLiveData.postValue(queryParams)
    }

    fun setPlayListsCallback(playListsCallback: MusicDao.TrackListCallback) {
        // This has no effect before the first search has created repository.
        repository?.loadAllPlaylists(playListsCallback)
    }

}
