/*
 * Lets a lyrics panel tell its host that its close button was pressed.
 */
package com.pelnotra.music.lyrics

interface LyricsCallback {
    fun onClose()
}
