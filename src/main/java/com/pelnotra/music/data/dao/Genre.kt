/*
 * Room entity for one genre row keyed by genre_id; count holds the number of genre_songs rows when
 * the row is loaded through the genre list queries.
 */
package com.pelnotra.music.data.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.io.Serializable

@Entity(tableName = "genre", primaryKeys = ["genre_id"])
data class Genre(
    @ColumnInfo(name = "genre_id")
    val genreId: Long,
    @ColumnInfo(name = "genre_name")
    var name: String,
    @ColumnInfo(name = "count")
    var count: Int
) : Serializable {
    override fun toString(): String = "Genres(genreId=$genreId, name=$name, count=$count)"
}
