package com.pelnotra.music.playback.state

object SettingsState {

    var visible = false

    var enabled = false

    fun onVisibilityChanged(isVisible: Boolean) {

    }
}
