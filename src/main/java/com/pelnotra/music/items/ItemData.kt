/*
 * Serializable value that bundles a title, an optional image, key and ids, a launchFrom code and
 * an optional genre id.
 */
package com.pelnotra.music.items

import java.io.Serializable

data class ItemData(
        val title: String,
        val itemImage: String?,
        val launchFrom: Int,
        val itemId: String?,
        val itemKey: String?,
        val artistId: String?,
        val genreId: Long?): Serializable
