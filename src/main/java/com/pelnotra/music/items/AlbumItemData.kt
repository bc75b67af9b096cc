/*
 * Serializable value holding an artist name, a launchFrom code and an optional artist id.
 */
package com.pelnotra.music.items

import java.io.Serializable

data class AlbumItemData(val artistName: String, val launchFrom: Int, val artistId: Long?): Serializable
