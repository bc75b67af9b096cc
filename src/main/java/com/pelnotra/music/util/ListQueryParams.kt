/*
 * Holds mutable search, sort and direction settings; equality compares only the constructor
 * values.
 */
package com.pelnotra.music.util

data class ListQueryParams (private val _searchText: String?, private val _sortParam: SortParam?, private val _isAsc: Boolean?) {
    var currentSearchText = _searchText
    var currentSortParam = _sortParam
    var currentIsAscending = _isAsc
}
