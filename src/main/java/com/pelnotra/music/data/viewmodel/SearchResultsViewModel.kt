package com.pelnotra.music.data.viewmodel

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.dao.SearchItemData

/**
 * Instances of this ViewModel class provide the items matched by a given search parameter.
 *
 */
class SearchResultsViewModel(private val application: Application) : ViewModel() {
    /**
     * Nothing is emitted until setSearchText has been called once.
     */
    private val searchQuery = MutableLiveData<String>()

    /**
     * method to get the matching items using the provided search parameter
     * @param searchQuery
     * @return the results of the query
     */
    private fun searchResults(searchQuery: String): LiveData<List<SearchItemData>>? {
        //setup the repository
        val repository = DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(application), application), null)
        // A fresh repository is built for each query text, since switchMap calls this once per
        // posted value.
        return repository.observeSearchResults(searchQuery)
    }

    /**
     * switch between searchQuery and searchResults
     * @return the results of a query to the database
     */
    val results: LiveData<List<SearchItemData>>
        get() = Transformations.switchMap(searchQuery, Function<String, LiveData<List<SearchItemData>>?> { searchText -> searchResults(searchText) })

    /**
     * call this when the text in the search field is changed
     *
     * @param text The new text to use for filtering
     */
    fun setSearchText(text: String) {
        // Wrapping the text in % makes a substring match, so "oo" matches "Moon"; an empty text
        // matches every row.
        searchQuery.postValue("%$text%")
    }
}
