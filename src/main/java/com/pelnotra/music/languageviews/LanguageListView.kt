package com.pelnotra.music.languageviews

import com.pelnotra.music.base.Marker

/**
 * View contract for a list of entries with the selected names, plus loading and enabled state.
 */
interface LanguageListView : Marker {
    fun showItems(items: ArrayList<String>, selectedNames: ArrayList<String>)
    fun setLoading(loading: Boolean)
    fun setEnabled(enabled: Boolean)
}
