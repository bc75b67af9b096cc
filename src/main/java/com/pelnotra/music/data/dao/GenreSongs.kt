/*
 * Room entity linking a genre_id to a media_store_id; a null id lets SQLite assign the generated
 * key on insert.
 */
package com.pelnotra.music.data.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "genre_songs")
data class GenreSongs(
    @ColumnInfo(name = "genre_id")
    val genreId: Long,
    @ColumnInfo(name = "media_store_id")
    var mediaStoreId: Long,
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    val id: Long?
) : Serializable
