/*
 * Immutable carrier of a queue action, an optional song and a position; the five trailing fields
 * default to null, so callers may leave them out.
 */
package com.pelnotra.music.ui.events

import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.util.QueueAction
import com.pelnotra.music.util.SongListType
import com.pelnotra.music.util.SortParam

class BottomPlayerViewPlay(val playActionType: QueueAction, val song: Song?, val position: Int,
                           val itemType: SongListType? = null, val itemId: String? = null, val sortType: SortParam? = null,
                           val isAscending: Boolean? = null, val isShuffle: Boolean? = null)
