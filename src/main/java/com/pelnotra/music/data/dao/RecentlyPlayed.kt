/*
 * Room entity for the recentlyPlayed table: one row per MediaStore id with its last play time.
 */
package com.pelnotra.music.data.dao

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "recentlyPlayed", primaryKeys = ["media_store_id"])
data class RecentlyPlayed(@ColumnInfo(name = "media_store_id") val mediaStoreId: Long,
                          @ColumnInfo(name = "last_played") val last_played: Long?)
