/*
 * Holds a nullable Song reference, read-only once the instance exists.
 */
package com.pelnotra.music.ui.events

import com.pelnotra.music.data.dao.Song

class MediaPlayerStopped(val song: Song?)
