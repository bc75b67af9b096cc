/*
 * Maps a stored theme index 0 to 3 to its style in tile order, and any other value falls back to
 * LightTheme.
 */
package com.pelnotra.music.ui.settings.themes

import com.jvan.music.player.R

object ThemeStyleResolver {
    fun getThemeStyle(themeId: Int): Int {
        return when (themeId) {
            0 -> R.style.LightTheme
            1 -> R.style.BlackTheme
            2 -> R.style.DarkTheme
            3 -> R.style.BlueTheme
            else -> R.style.LightTheme
        }
    }
}
