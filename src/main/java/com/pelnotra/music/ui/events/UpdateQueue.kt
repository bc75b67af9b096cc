/*
 * Holds a nullable Song with an integer position, both read-only.
 */
package com.pelnotra.music.ui.events

import com.pelnotra.music.data.dao.Song

class UpdateQueue(val song: Song?, val songPos: Int)
