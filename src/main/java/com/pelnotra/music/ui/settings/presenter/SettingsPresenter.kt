package com.pelnotra.music.ui.settings.presenter

import android.os.Build
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.api.SubscribeDataSource
import com.pelnotra.music.data.network.model.SubscribeModel
import com.pelnotra.music.languageviews.LanguageListView
import com.pelnotra.music.languageviews.LanguageView

/**
 * Implements LanguageListView by reading and writing settings through the repository and pushing
 * display strings to the view.
 */
class SettingsPresenter constructor(private val dataManager: DelegatingMusicRepository,
            private val view: LanguageView) : LanguageListView {

    override fun showItems(languageArray: ArrayList<String>, fontArray: ArrayList<String>) {

        view.showPushNotificationEnabled(this.dataManager!!.isPushNotificationEnabled())
        // The font list is indexed by fontIndex and the language list by languageIndex, each
        // reduced to its first word.
        view.showFont(getDisplayName(fontArray, this.dataManager!!.fontIndex))
        view.showLanguage(getDisplayName(languageArray, this.dataManager!!.languageIndex))
    }

    override fun setPushNotificationEnabled(isEnabled: Boolean) {
        this.dataManager!!.setPushNotificationEnabled(isEnabled)
    }

    // First word of the entry at index; an out-of-range index falls back to the last entry
    private fun getDisplayName(list: ArrayList<String>, index: Int): String {
        var item = list[list.size - 1]
        if (index in 0 until list.size)
            item = list[index]
        // "English (US)" becomes "English"; an entry with no space is returned whole. An empty
        // list throws before this.
        return item.replaceAfter(" ", "")
    }

    override fun updatePushSubscription(subscribe: Boolean) {

        // The local push-notification setting is updated before the network call, so it changes even if the
        // subscribe request fails.
        setPushNotificationEnabled(subscribe)
        val model = SubscribeModel()
        model.device_id = Build.ID
        model.subscribe = if (subscribe) 1 else 0
        this.dataManager!!.subscribe(model, SubscribeCallbackImpl())
    }

    class SubscribeCallbackImpl : SubscribeDataSource.SubscribeCallback
}
