package com.pelnotra.music.languageviews

import com.pelnotra.music.base.Marker

/**
 * Presenter contract for the settings screen: shows the stored language, font and push-notification
 * values, and stores or subscribes the push-notification switch.
 */
interface LanguageListView : Marker {
    fun showItems(languageArray: ArrayList<String>, fontArray: ArrayList<String>)
    fun updatePushSubscription(subscribe: Boolean)
    fun setPushNotificationEnabled(enabled: Boolean)
}
