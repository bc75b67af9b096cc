/*
 * Exposes a paged genre list that can be searched and sorted, read from the local database. All
 * setters change one shared ListQueryParams and post it to queryLiveData. genres switch-maps each
 * posted value to a newly built paged LiveData, so every query change restarts loading from a new
 * factory. No list appears until one setter has been called.
 */
package com.pelnotra.music.data.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Genre
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.util.ListQueryParams
import com.pelnotra.music.util.SortParam

class GenreViewModel(private val application: Application, sortParam: SortParam, ascending: Boolean) : ViewModel() {

    private var repository: DelegatingMusicRepository? = null

    var selectedIds: ArrayList<String>? = null

    private val queryLiveData: MutableLiveData<ListQueryParams> = MutableLiveData()
    /**
     * The same instance is posted by every setter, so the delivered fields are whatever they hold
     * at dispatch.
     */
    private val queryParams = ListQueryParams("", sortParam, ascending)
    val genres: LiveData<PagedList<Genre>>
        get() {
            // Reading genres twice gives two separate switchMaps, so observers should keep one.
            return Transformations.switchMap(queryLiveData) { params ->
                if (params?.currentSearchText != null && params.currentSortParam != null && params.currentIsAscending != null) {
                    // After the null check, "== true" gives the same value a cast to Boolean
                    // would.
                    loadGenres(params.currentSearchText as String, params.currentSortParam as SortParam, params.currentIsAscending == true)
                } else {
                    null
                }
            }
        }

    private fun loadGenres(text: String, currentSortParam: SortParam, currentIsAscending: Boolean): LiveData<PagedList<Genre>> {
        @Suppress("LocalVariableName") val NETWORK_PAGE_SIZE = 20
        // The first load is 40 items, which is two pages of 20. Then 20 items load per page, with
        // placeholders shown for rows not yet loaded.
        @Suppress("LocalVariableName") val NETWORK_INITIAL_SIZE = 2 * NETWORK_PAGE_SIZE

        // A fresh repository replaces the previous one on each load.
        repository = DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(application), application), null)
        val factory = repository?.getGenreFactoryByName(text, currentSortParam, currentIsAscending)

        val config = PagedList.Config.Builder()
                .setEnablePlaceholders(true)
                .setInitialLoadSizeHint(NETWORK_INITIAL_SIZE)
                .setPageSize(NETWORK_PAGE_SIZE)
                .build()

        // A missing factory raises this exception instead of returning null.
        return factory?.let { LivePagedListBuilder(it, config) }?.build()
                ?: throw TypeCastException("null cannot be cast to non-null type androidx.lifecycle.LiveData<androidx.paging.PagedList<com.pelnotra.music.data.db.model.Genres>>")
    }

    fun setSearchText(text: String) {
        // A trailing % is added, so "Ro" becomes "Ro%" and an empty search becomes "%".
        queryParams.currentSearchText = "$text%"
        queryLiveData.postValue(queryParams)
    }

    fun setSortParam(sortParam: SortParam) {
        queryParams.currentSortParam = sortParam
        queryLiveData.postValue(queryParams)
    }

    fun setAscending(ascending: Boolean) {
        queryParams.currentIsAscending = ascending
        queryLiveData.postValue(queryParams)
    }

    fun setPlayListsCallback(playListsCallback: MusicDao.TrackListCallback) {
        // This does nothing while repository is null, which holds until the first load.
        repository?.loadAllPlaylists(playListsCallback)
    }

}
