/*
 * Room access to stored lyrics. It does a replace-insert keyed by lyrics_id and reads, for one
 * track, either every row or only the rows that are both found and correct, comparing the booleans
 * as 1.
 */
package com.pelnotra.music.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LyricsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLyrics(lyrics:Lyrics)
    @Query("Select * from lyrics where media_store_id=:id and is_lyric_found=1 and is_lyric_correct=1")
    fun getCorrectLyrics(id:Long):List<Lyrics>?
    @Query("Select * from lyrics where media_store_id=:id")
    fun getAllLyrics(id:Long):List<Lyrics>?
}
