/*
 * Bundles a fragment type with a nullable item, nullable album data and a nullable position; the
 * song defaults to null when omitted.
 */
package com.pelnotra.music.ui.events

import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.items.AlbumItemData
import com.pelnotra.music.items.ItemData
import com.pelnotra.music.util.FragmentType

class LaunchFragment(val fragmentScreenType: FragmentType, val itemData: ItemData?, val albumItemData: AlbumItemData?,
                     val pos: Int?, val song: Song? = null)
