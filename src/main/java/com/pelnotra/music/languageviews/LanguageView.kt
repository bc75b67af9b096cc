package com.pelnotra.music.languageviews

import com.pelnotra.music.base.TypedMarker

/**
 * View contract for error, message and progress feedback, typed to a LanguageListView.
 */
interface LanguageView : TypedMarker<LanguageListView> {
    fun showError(message: String?)
    fun setProgressVisible(visible: Boolean)
    fun showMessage(message: String?)
}
