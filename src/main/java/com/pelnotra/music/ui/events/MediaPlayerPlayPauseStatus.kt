/*
 * Wraps a nullable Song and has no logic of its own.
 */
package com.pelnotra.music.ui.events

import com.pelnotra.music.data.dao.Song

class MediaPlayerPlayPauseStatus(val song: Song?)
