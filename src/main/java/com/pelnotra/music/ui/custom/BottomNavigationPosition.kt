/*
 * Bottom navigation tabs, each paired with its zero-based index.
 */
package com.pelnotra.music.ui.custom

enum class BottomNavigationPosition(position:Int) {
    RECORDER(0),
    PLAYER(1),
    TRIM(2);
    val position:Int

    init {
        this.position=position
    }
}
