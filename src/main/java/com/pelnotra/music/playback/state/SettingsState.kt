/*
 * Shared holder for two trim-task flags and a visibility-change callback.
 */
package com.pelnotra.music.playback.state

object SettingsState {

    var isTrimRunning = false

    var hasTrimTask = false

    fun onVisibilityChanged(isVisible: Boolean) {

    }
}
