package com.pelnotra.music.util

import android.content.Context
import android.util.TypedValue

object ThemeUtils {
    /** The colour a theme attribute resolves to in the context's theme. */
    fun getThemeColor(context: Context?, attr: Int): Int {
        val value = TypedValue()
        // A null context or an unresolved attribute leaves data at 0, so 0 is returned.
        context?.theme?.resolveAttribute(attr, value, true)
        return value.data
    }
}
