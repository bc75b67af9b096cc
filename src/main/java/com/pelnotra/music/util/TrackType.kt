/*
 * Enumerates four track lists: all, favorites, recently played, recently added.
 */
package com.pelnotra.music.util

enum class TrackType {
    ALL_TRACKS,
    FAVORITES,
    RECENTLY_PLAYED,
    RECENTLY_ADDED
}
