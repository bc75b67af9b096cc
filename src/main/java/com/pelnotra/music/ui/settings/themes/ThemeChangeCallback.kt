/*
 * Notifies a host after ThemeFragment saves a newly chosen theme.
 */
package com.pelnotra.music.ui.settings.themes

interface ThemeChangeCallback {
    fun onThemeChanged()
}
