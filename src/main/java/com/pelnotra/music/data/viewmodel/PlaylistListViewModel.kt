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
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.util.ListQueryParams
import com.pelnotra.music.util.SortParam

/**
 * sortParam and filterFlag only seed the first query params; nothing is loaded until a setter
 * posts them.
 */
class PlaylistListViewModel(private val application: Application, private val sortParam: SortParam, private val filterFlag: Boolean) : ViewModel() {
    private val currentParams: ListQueryParams
    /**
     * Every setter posts the same currentParams object, so observers always see one shared,
     * mutated instance.
     */
    private val searchParams = MutableLiveData<ListQueryParams>()

    /**
     * the PagedList that is rebuilt for every update of the query params
     */
    val playlists: LiveData<PagedList<Playlist>>
        get() = Transformations.switchMap(searchParams, object : Function<ListQueryParams, LiveData<PagedList<Playlist>>> {
            /**
             * set up the switching for every params update
             * @param params all params for which we have a new set of results
             * @return updated PagedList
             */
            override fun apply(params: ListQueryParams): LiveData<PagedList<Playlist>>? {
                val searchText = params.currentSearchText
                val trackSortParam = params.currentSortParam
                val flag = params.currentIsAscending
                // Returning null makes switchMap drop the previous list without emitting a new
                // one.
                return if (searchText != null && trackSortParam != null && flag != null) buildPlaylistsPagedList(searchText, trackSortParam, flag) else null
            }
        })

    /**
     * bundle the search text, sort order, and boolean flag into an object
     */
    init {
        // The empty search text is not null, so the first posted params already pass the null
        // checks in apply.
        currentParams = ListQueryParams("", sortParam, filterFlag)
    }

    /**
     * method to build the PagedList
     * @param searchText
     * @param sortParam
     * @param isAscending
     * @return LiveData<PagedList<Playlist>> that is used to populate the display
     */
    private fun buildPlaylistsPagedList(searchText: String, sortParam: SortParam, isAscending: Boolean): LiveData<PagedList<Playlist>> {
        //setup the repository and DataSource
        val repository = DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(application), application), null)
        // The factory may be null, and the cast below then throws.
        val dataSourceFactory = repository.getPlaylistFactoryByName(searchText, sortParam, isAscending)

        //"page" through the data source, loading only the data needed
        val config = PagedList.Config.Builder()
                .setEnablePlaceholders(true)
                .setInitialLoadSizeHint(40)
                .setPageSize(20)
                .build()

        return dataSourceFactory?.let {
            LivePagedListBuilder<Int, Playlist>(it, config).build()
        } as LiveData<PagedList<Playlist>>
    }


    /**
     * call this when the text in the search panel changes
     * @param text
     */
    fun setSearchText(text: String) {
        // The trailing % turns the text into a prefix match, so "ro" matches "rock" but not "hard
        // rock".
        currentParams.currentSearchText = "$text%"
        // postValue lets these setters run off the main thread; several posts before it runs yield
        // one update.
        searchParams.postValue(currentParams)
    }

    /**
     * set the sort order that are applied to the list
     * @param sortParam is an object that describes the fields and direction of sort
     */
    fun setSortOrder(sortParam: SortParam) {
        currentParams.currentSortParam = sortParam
        searchParams.postValue(currentParams)
    }

    /**
     * set a filter flag that is applied to the list
     * @param filterFlag is a boolean
     */
    fun setFilterFlag(filterFlag: Boolean) {
        // The filter flag is stored as the ascending field of the params.
        currentParams.currentIsAscending = filterFlag
        searchParams.postValue(currentParams)
    }

}
