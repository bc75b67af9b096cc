/*
 * Pairs a non-null Song with a Boolean flag named isPassToMusicService.
 */
package com.pelnotra.music.ui.events

import com.pelnotra.music.data.dao.Song

class SongChanged(val song: Song, val isPassToMusicService: Boolean)
