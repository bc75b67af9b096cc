/*
 * Holds a list of songs, a starting position and a Boolean flag.
 */
package com.pelnotra.music.ui.events

import com.pelnotra.music.data.dao.Song

import java.util.ArrayList

class PlayRecordings(val recordings: ArrayList<Song>, val position: Int, val isLaunchSkin: Boolean)
