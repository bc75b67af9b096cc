package com.pelnotra.music.util

/**
 * Categories of the library list to filter it.
 */
enum class LibraryCategory(val label: String) {
    /**
     * The label is the display text; the enum name and ordinal are separate from it.
     */
    Tracks("Tracks"),
    RecentlyPlayed("Recently Played"),
    Albums("Albums"),
    Artists("Artists"),
    Genres("Genres"),
    Playlists("Playlists"),
    Favourites("Favourites"),
    RecentlyAdded("Recently Added"),
    Folders("Folders")
}
