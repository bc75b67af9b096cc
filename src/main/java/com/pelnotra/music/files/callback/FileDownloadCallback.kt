/*
 * Receives a prepared file, or the same file with a name; either file may be null.
 */
package com.pelnotra.music.files.callback

import java.io.File

interface FileDownloadCallback {
    fun onFileReady(file:File?)
    fun onNamedFileReady(name:String,f:File?)
}
