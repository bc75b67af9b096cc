/*
 * Converts dp to pixels by system display density, truncating fractions.
 */
package com.pelnotra.music.util

import android.content.res.Resources

object DimenUtils {
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
}
