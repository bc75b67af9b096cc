/*
 * Lists the file extensions treated as AAC audio.
 */
package com.pelnotra.music.ui.custom.soundfile

object AAC {
    @JvmStatic
    fun getSupportedExtensions() = arrayOf("aac", "m4a")
}
