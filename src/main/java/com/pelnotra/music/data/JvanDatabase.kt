package com.pelnotra.music.data

import android.content.Context
import androidx.annotation.Keep
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.pelnotra.music.data.dao.Album
import com.pelnotra.music.data.dao.AlbumDao
import com.pelnotra.music.data.dao.Artist
import com.pelnotra.music.data.dao.ArtistDao
import com.pelnotra.music.data.dao.FavoriteDao
import com.pelnotra.music.data.dao.Genre
import com.pelnotra.music.data.dao.GenreDao
import com.pelnotra.music.data.dao.GenreSongs
import com.pelnotra.music.data.dao.Lyrics
import com.pelnotra.music.data.dao.LyricsDao
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.PlaylistDao
import com.pelnotra.music.data.dao.PlaylistTrack
import com.pelnotra.music.data.dao.RecentlyPlayed
import com.pelnotra.music.data.dao.RecentlyPlayedDao
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.dao.SongDao
import com.pelnotra.music.data.dao.SongFavorite
import com.pelnotra.music.data.dao.SongQueueEntry
import com.pelnotra.music.data.dao.SongsQueueDao

/**
 * Room database for the application's local data.
 *
 * A single instance is created lazily by [getInstance]; access to it is
 * synchronized on an internal [lock] object so it is only built once.
 */
@Database(
    entities = [Song::class,
        SongFavorite::class,
        RecentlyPlayed::class,
        Playlist::class,
        SongQueueEntry::class,
        PlaylistTrack::class,
        Album::class,
        Genre::class,
        Artist::class,
        GenreSongs::class,
        Lyrics::class],
    exportSchema = false,
    version = 1
)
abstract class JvanDatabase : RoomDatabase() {
    /**
     * Returns the [AlbumDao].
     */
    abstract fun albumDao(): AlbumDao
    /**
     * Returns the [ArtistDao].
     */
    abstract fun artistDao(): ArtistDao
    /**
     * Returns the [FavoriteDao].
     */
    abstract fun favoriteDao(): FavoriteDao

    /**
     * Returns the [GenreDao].
     */
    abstract fun genreDao(): GenreDao

    /**
     * Returns the [LyricsDao].
     */
    abstract fun lyricsDao(): LyricsDao

    /**
     * Returns the [PlaylistDao].
     */
    abstract fun playlistDao(): PlaylistDao

    /**
     * Returns the [SongsQueueDao].
     */
    abstract fun queueDao(): SongsQueueDao

    /**
     * Returns the [RecentlyPlayedDao].
     */
    abstract fun recentlyPlayedDao(): RecentlyPlayedDao

    /**
     * Returns the [SongDao].
     */
    abstract fun songDao(): SongDao

    @Keep
    companion object {
        /**
         * Singleton database instance.
         */
        private var instance: JvanDatabase? = null

        /**
         * Lock object for thread-safe database initialization.
         */
        private val lock = Any()

        /**
         * Returns the singleton database instance, creating it if necessary.
         *
         * @param context The context used for database creation
         * @return The singleton [JvanDatabase] instance
         */
        fun getInstance(context: Context): JvanDatabase {
            // Creation happens while holding the lock, so concurrent first calls build one
            // database; every later call also takes the lock.
            return synchronized(lock) {
                if (instance == null) {
                    // The application context is used so the singleton never holds an Activity.
                    // With version 1 and no migrations declared, a schema change needs a version
                    // bump and a migration path.
                    instance = Room.databaseBuilder(
                        context.applicationContext, JvanDatabase::class.java,
                        "jvan.db"
                    )
                        .build()
                }
                // Non-null here because it was assigned above within the same lock.
                instance!!
            }

        }
    }
}
