package com.pelnotra.music.items

import android.text.InputFilter
import android.text.Spanned

/**
 * Filter an EditText to prevent emojis from being typed in a field.
 */
 class UnsupportedCharInputFilter : InputFilter {

    /**
     * Rejects the whole typed or pasted chunk if any char is a surrogate or other symbol;
     * returning null keeps the input unchanged.
     */
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        for (i in start until end) {
            val type = source?.let { Character.getType(it[i]) }
            if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                return ""
            }
        }
        return null
    }

}
