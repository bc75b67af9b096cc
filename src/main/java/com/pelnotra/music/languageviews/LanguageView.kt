package com.pelnotra.music.languageviews

import com.pelnotra.music.base.TypedMarker

/**
 * View contract for showing the selected font, language and push-notification state, typed to a
 * LanguageListView.
 */
interface LanguageView : TypedMarker<LanguageListView> {
    fun showFont(font: String?)
    fun showPushNotificationEnabled(isEnabled: Boolean)
    fun showLanguage(language: String?)
}
