/*
 * Room entity caching one lyrics lookup for a track: the title that was searched, whether lyrics
 * were found and judged correct, and the text and its source.
 */
package com.pelnotra.music.data.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName ="lyrics")
data class Lyrics(
    @ColumnInfo(name="lyrics_id")
    @field:PrimaryKey(true)
    val lyricsId:Int,
    @ColumnInfo(name = "media_store_id")
    var mediaStoreId:Long,
    @ColumnInfo(name = "searched_title")
    var searchedTitle:String,
    @ColumnInfo(name = "is_lyric_found")
    var isLyricFound:Boolean,
    @ColumnInfo(name="is_lyric_correct")
    val isLyricCorrect:Boolean,
    @ColumnInfo(name = "lyrics")
    val lyrics:String?,
    @ColumnInfo(name = "source")
    val source:String?
):Serializable
