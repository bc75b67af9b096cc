/*
 * Extends path strings with a file size in whole kilobytes and with name splitting at the last
 * slash and the last dot.
 */
package com.pelnotra.music.util

import java.io.File

fun String.getFileSize(): String? {
    return try {
        // Integer division truncates, so 1500 bytes gives "1 KB".
        val fileSizeKB = File(this).length().div(1024)
        fileSizeKB.toString() + " KB"
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * With no dot, lastIndexOf gives -1, so the whole string is returned.
 */
fun String.getFilenameExtension(): String = substring(lastIndexOf(".") + 1)

fun String.getFilenameFromPath(): String = substring(lastIndexOf("/") + 1)

fun String.getBaseName(): String = getFilenameFromPath().substringBeforeLast(".")
