/*
 * Row shape for the summary queries: a count and an optional cover path, both with defaults.
 */
package com.pelnotra.music.data.dao

import java.io.Serializable

data class LibrarySummary(
    val count: Int = 0,
    val albumPath: String? = null
) : Serializable {
    override fun toString(): String = "MusicInfoResultItem(count=$count, albumPath=$albumPath)"
}
