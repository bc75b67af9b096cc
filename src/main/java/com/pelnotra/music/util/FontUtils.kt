package com.pelnotra.music.util

import android.content.Context
import android.graphics.Typeface
import com.jvan.music.player.R
import com.pelnotra.music.data.settings.PreferenceHelper

/**
 * All methods and fields related to the fonts used in application.
 *
 */
object FontUtils {
    // Typeface weight types
    const val MEDIUM = "medium"
    /**
     * These keys select the weight suffix in UiUtils.getTypefaceForType; any other value loads the
     * regular weight.
     */
    const val REGULAR = "regular"
    const val BOLD = "bold"

    // Cache of loaded typefaces
    private val typefaceCache = HashMap<String, Typeface>()

    /**
     * Gets the font name chosen in the preferences.
     *
     * @param context the application context
     */
    fun getFontName(context: Context): String {
        val fontValueList = context.resources
            .getStringArray(R.array.fonts)
        
        // Get the saved font type preference
        val fontType = PreferenceHelper.getInt("font_type", 0, context)

        // return the chosen font
        return when (fontType) {
            // Cuts the first entry at its first space, so "Ubuntu Default" gives "Ubuntu"; an
            // entry without a space is kept whole.
            0 -> fontValueList[0].replaceAfter(" ", "").trim()
            1 -> fontValueList[1]
            2 -> fontValueList[2]
            3 -> fontValueList[3]
            else -> "Ubuntu"
        }
    }



    /**
     * Loads asset font based on the given parameter by using caching.
     *
     * @param fontName path to typeface
     * @param context the application context
     *
     * @return the loaded [Typeface]
     */
    fun loadTypeface(fontName: String, context: Context): Typeface? {
        var typeface = typefaceCache[fontName]
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.assets, fontName)
            } catch (e: Exception){
                // Failures are not cached, so a missing asset is retried on every call.
                return null
            }
            // Add to cache
            typefaceCache[fontName] = typeface
        }
        return typeface
    }
}
