/*
 * Mutable holder for a menu's position, title, subtitle and library category. All of its fields
 * are internal and start at zero or null.
 */
package com.pelnotra.music.items

import com.pelnotra.music.util.LibraryCategory

class ItemMenuState {

    internal var position: Int = 0
    internal var title: String? = null
    internal var subtitle: String? = null
    internal var menuOption: LibraryCategory? = null


    fun ignorePosition(position: Int) {
        // Intentionally does nothing.
    }
}
