/*
 * Reads Cursor columns by name; only the string reader catches failures, logging them and
 * returning null instead of throwing.
 */
package com.pelnotra.music.util

import android.database.Cursor

fun Cursor.getIntValue(key: String): Int {
    return getInt(getColumnIndex(key))
}

fun Cursor.getLongValue(key: String): Long {
    return getLong(getColumnIndex(key))
}

fun Cursor.getStringValue(key: String): String? {
    return try {
        getString(getColumnIndex(key))
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
