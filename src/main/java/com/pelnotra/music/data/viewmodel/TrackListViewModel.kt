package com.pelnotra.music.data.viewmodel

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.util.ListQueryParams
import com.pelnotra.music.util.SortParam
import com.pelnotra.music.util.TrackType
import java.util.ArrayList

/**
 * trackType stays fixed for the life of the model; search text, sort and ascending order can each be changed
 * and are bundled into the posted params.
 */
class TrackListViewModel(private val application: Application, private val trackType: TrackType, sortParam: SortParam, initialAscending: Boolean) : ViewModel() {
    private val sortOrder: SortParam
    /**
     * currentSort tracks the latest setSortOrder, while sortOrder keeps the value given at
     * construction.
     */
    var currentSort: SortParam
        private set
    private val currentParams: ListQueryParams

    /**
     * Set only inside buildTracksPagedList, so loadPlaylists and loadAlbumById do nothing
     * until the first params have been posted and observed.
     */
    private var repository: DelegatingMusicRepository? = null

    private var selectedIds: ArrayList<String>? = null
    private val searchParams = MutableLiveData<ListQueryParams>()
    private val initialAscending: Boolean
    private var ascending: Boolean

    fun setSelectedIds(selectedIds: ArrayList<String>?) {

        this.selectedIds = selectedIds

    }

    fun getSelectedIds(): ArrayList<String>? {
        return selectedIds
    }

    /**
     * the PagedList that is rebuilt for every update of the query params
     */
    val tracks: LiveData<PagedList<Song>>
        get() = Transformations.switchMap(searchParams, object : Function<ListQueryParams, LiveData<PagedList<Song>>> {
            /**
             * set up the switching for every params update
             * @param params all params for which we have a new set of results
             * @return updated PagedList
             */
            override fun apply(params: ListQueryParams): LiveData<PagedList<Song>>? {
                val searchText = params.currentSearchText
                val trackSortParam = params.currentSortParam
                val isAscending = params.currentIsAscending
                // A null from apply makes switchMap stop emitting, and the old list is detached.
                return if (searchText != null && trackSortParam != null && isAscending != null) buildTracksPagedList(searchText, trackSortParam, isAscending) else null
            }
        })

    /**
     * bundle the search text, sort order, and ascending order into an object
     */
    init {
        currentSort = sortParam
        sortOrder = sortParam
        this.initialAscending = initialAscending
        ascending = initialAscending
        // The empty search text is not null, so the first post goes through the null checks in
        // apply.
        currentParams = ListQueryParams("", sortParam, initialAscending)
    }

    /**
     * method to build the PagedList
     * @param searchText
     * @param sortParam
     * @param isAscending
     * @return LiveData<PagedList<Song>> that is used to populate the display
     */
    private fun buildTracksPagedList(searchText: String, sortParam: SortParam, isAscending: Boolean): LiveData<PagedList<Song>> {


        // Each rebuild replaces the repository that the load methods use.
        repository = DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(application), application), null)


        //setup the repository and DataSource
        val dataSourceFactory = repository?.getFilteredSongsFactory(trackType, searchText, sortParam, isAscending)

        //"page" through the data source, loading only the data needed
        val config = PagedList.Config.Builder()
                .setEnablePlaceholders(true)
                .setInitialLoadSizeHint(40)
                .setPageSize(20)
                .build()

        return dataSourceFactory?.let {
            LivePagedListBuilder<Int, Song>(it, config).build()
        } as LiveData<PagedList<Song>>
    }

    /**
     * isAscending
     * @return the current value of the ascending property
     */
    fun isAscending(): Boolean {
        return ascending!!
    }

    /**
     * set a new boolean value for ascending and apply the appropriate filter to the list
     * @param ascending
     */
    fun setAscending(ascending: Boolean) {
        this.ascending = ascending
        // The order is kept both here and in the params, where it is the ascending field.
        currentParams.currentIsAscending = ascending
        searchParams.postValue(currentParams)
    }

    /**
     * call this when the text in the search panel changes
     * @param text
     */
    fun setSearchText(text: String) {
        // The trailing % makes a prefix match, so "lo" matches "love" but not "hello".
        currentParams.currentSearchText = "$text%"
        searchParams.postValue(currentParams)
    }

    /**
     * set the sort order that are applied to the list
     * @param sortParam is an object that describes the fields and direction of sort
     */
    fun setSortOrder(sortParam: SortParam) {
        // currentSort is kept in step with the params so callers can read the active sort.
        currentSort = sortParam
        currentParams.currentSortParam = sortParam
        searchParams.postValue(currentParams)
    }


    fun loadPlaylists(playListsCallback: MusicDao.TrackListCallback) {
        repository?.loadAllPlaylists(playListsCallback)
    }

    fun loadAlbumById(albumId: Long, callback: MusicDao.StreamCallback) {
        repository?.loadAlbumById(albumId, callback)
    }


}
