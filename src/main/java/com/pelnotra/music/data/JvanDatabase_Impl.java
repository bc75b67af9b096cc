/*
 * Builds the SQLite schema, open helper, change tracker and DAO instances behind JvanDatabase.
 * createOpenHelper gives the framework a delegate that creates or drops all eleven tables and, on
 * each open, stores the connection and starts the invalidation tracker. The tracker watches the
 * same eleven table names, and the DAOs' live and paged queries depend on it. clearAllTables
 * empties every table in one transaction. Each DAO getter builds its implementation once, passing
 * this database, and returns that same instance afterwards.
 */
package com.pelnotra.music.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.pelnotra.music.data.dao.SongDao;
import com.pelnotra.music.data.dao.SongDaoImpl;
import com.pelnotra.music.data.dao.AlbumDao;
import com.pelnotra.music.data.dao.AlbumDaoImpl;
import com.pelnotra.music.data.dao.ArtistDao;
import com.pelnotra.music.data.dao.ArtistDaoImpl;
import com.pelnotra.music.data.dao.FavoriteDao;
import com.pelnotra.music.data.dao.FavoriteDaoImpl;
import com.pelnotra.music.data.dao.GenreDao;
import com.pelnotra.music.data.dao.GenreDaoImpl;
import com.pelnotra.music.data.dao.LyricsDao;
import com.pelnotra.music.data.dao.LyricsDaoImpl;
import com.pelnotra.music.data.dao.PlaylistDao;
import com.pelnotra.music.data.dao.PlaylistDaoImpl;
import com.pelnotra.music.data.dao.SongsQueueDao;
import com.pelnotra.music.data.dao.SongsQueueDaoImpl;
import com.pelnotra.music.data.dao.RecentlyPlayedDao;
import com.pelnotra.music.data.dao.RecentlyPlayedDaoImpl;

/**
 * Room-style implementation of JvanDatabase, written by hand like the DAO impls; the schema follows
 * the entities.
 */
public final class JvanDatabase_Impl extends JvanDatabase {
    /**
     * These are lazily filled DAO caches. Being volatile lets the unlocked first check in each
     * getter see an instance that another thread has fully built.
     */
    private volatile SongDao _songDao;
    private volatile AlbumDao _albumDao;
    private volatile ArtistDao _artistDao;
    private volatile FavoriteDao _favoriteDao;
    private volatile GenreDao _genreDao;
    private volatile LyricsDao _lyricsDao;
    private volatile PlaylistDao _playlistDao;
    private volatile SongsQueueDao _queueDao;
    private volatile RecentlyPlayedDao _recentlyPlayedDao;

    /**
     * The framework calls this while building the database. The returned helper comes from
     * whatever factory the configuration carries, with this class's delegate supplying the schema
     * callbacks.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The number given to the delegate is the schema version written to, and compared against,
        // the stored database file.
        final RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // media_store_id is the only key, so inserting a song with an existing id
                // conflicts with the stored row. Besides the key, only path, playlist_id and
                // is_playing are NOT NULL. This matches SongDaoImpl's row reader, which turns a
                // missing playlist_id into 0 and a missing is_playing into false.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `songs` (`media_store_id` INTEGER NOT NULL, `title` TEXT, `artist` TEXT, `path` TEXT NOT NULL, `duration` INTEGER, `album` TEXT, `playlist_id` INTEGER NOT NULL, `type` INTEGER, `date_added` INTEGER, `date_modified` INTEGER, `display_name` TEXT, `lastlyPlayedAt` INTEGER, `artist_key` TEXT, `album_key` TEXT, `album_id` INTEGER, `artist_id` INTEGER, `album_art` TEXT, `directory` TEXT, `directoryName` TEXT, `is_favorite` INTEGER, `is_playing` INTEGER NOT NULL, PRIMARY KEY(`media_store_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`media_store_id` INTEGER NOT NULL, PRIMARY KEY(`media_store_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recentlyPlayed` (`media_store_id` INTEGER NOT NULL, `last_played` INTEGER, PRIMARY KEY(`media_store_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`play_list_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `date_added` TEXT NOT NULL, `date_modified` TEXT NOT NULL, `paths_count` INTEGER NOT NULL, PRIMARY KEY(`play_list_id`))");
                // Queue rows get their own auto-increment id, and the index on media_store_id is
                // not unique, so the same song can sit in the queue more than once.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `songsQueue` (`media_store_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_songsQueue_media_store_id` ON `songsQueue` (`media_store_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `playlistTracks` (`playlist_id` INTEGER NOT NULL, `media_store_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
                // The unique pair index allows a song only once per playlist; inserting the same
                // playlist and song pair again violates it.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_playlistTracks_playlist_id_media_store_id` ON `playlistTracks` (`playlist_id`, `media_store_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `albums` (`album_key` TEXT NOT NULL, `album` TEXT NOT NULL, `album_artist` TEXT NOT NULL, `album_art` TEXT NOT NULL, `total_songs` INTEGER NOT NULL, `album_id` INTEGER NOT NULL, PRIMARY KEY(`album_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `genre` (`genre_id` INTEGER NOT NULL, `genre_name` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`genre_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `artists` (`artist_id` INTEGER NOT NULL, `artist_name` TEXT NOT NULL, `total_albums` INTEGER NOT NULL, `total_tracks` INTEGER NOT NULL, `artist_key` TEXT NOT NULL, PRIMARY KEY(`artist_id`))");
                // Unlike playlistTracks, this table has no index on the genre and song pair, so
                // duplicate pairs are not rejected.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `genre_songs` (`genre_id` INTEGER NOT NULL, `media_store_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
                // Lyrics rows are keyed by their own id, and nothing makes media_store_id unique
                // here, so one song can have several lyric rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `lyrics` (`lyrics_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `media_store_id` INTEGER NOT NULL, `searched_title` TEXT NOT NULL, `is_lyric_found` INTEGER NOT NULL, `is_lyric_correct` INTEGER NOT NULL, `lyrics` TEXT, `source` TEXT)");
            }

            // This removes the same eleven tables that createAllTables builds. A table added there
            // needs a matching drop here so that a rebuild starts from an empty file.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `songs`");
                _db.execSQL("DROP TABLE IF EXISTS `favorite`");
                _db.execSQL("DROP TABLE IF EXISTS `recentlyPlayed`");
                _db.execSQL("DROP TABLE IF EXISTS `playlists`");
                _db.execSQL("DROP TABLE IF EXISTS `songsQueue`");
                _db.execSQL("DROP TABLE IF EXISTS `playlistTracks`");
                _db.execSQL("DROP TABLE IF EXISTS `albums`");
                _db.execSQL("DROP TABLE IF EXISTS `genre`");
                _db.execSQL("DROP TABLE IF EXISTS `artists`");
                _db.execSQL("DROP TABLE IF EXISTS `genre_songs`");
                _db.execSQL("DROP TABLE IF EXISTS `lyrics`");
            }

            // Left empty: nothing is seeded when the file is first created.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Both steps hand this connection to the RoomDatabase base class. Its invalidation
                // tracker sets up change tracking on the connection here, which the live and paged
                // queries rely on.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Any schema found on disk is reported as valid, without comparing it against the
                // tables above.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // The same literal is passed as both the identity hash and the legacy hash, which
        // RoomOpenHelper records in the database and checks when it opens.
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(new RoomOpenHelper(configuration, delegate, "jvan-1", "jvan-1"))
                .build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Every table name that a live or paged query observes must appear here. SongDaoImpl
        // observes albums, artists, genre, genre_songs, playlists and songs, and all of them are
        // listed.
        return new InvalidationTracker(this, "songs", "favorite", "recentlyPlayed", "playlists", "songsQueue", "playlistTracks", "albums", "genre", "artists", "genre_songs", "lyrics");
    }

    /**
     * Empties every table but keeps the schema. All eleven deletes share one transaction, so a
     * failure partway skips setTransactionSuccessful and rolls all of them back.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `songs`");
            _db.execSQL("DELETE FROM `favorite`");
            _db.execSQL("DELETE FROM `recentlyPlayed`");
            _db.execSQL("DELETE FROM `playlists`");
            _db.execSQL("DELETE FROM `songsQueue`");
            _db.execSQL("DELETE FROM `playlistTracks`");
            _db.execSQL("DELETE FROM `albums`");
            _db.execSQL("DELETE FROM `genre`");
            _db.execSQL("DELETE FROM `artists`");
            _db.execSQL("DELETE FROM `genre_songs`");
            _db.execSQL("DELETE FROM `lyrics`");
            super.setTransactionSuccessful();
        } finally {
            // Ending the transaction in finally commits only when it was marked successful.
            // Otherwise the deletes roll back and the exception propagates.
            super.endTransaction();
        }
    }

    @Override
    public SongDao songDao() {
        // This is double-checked locking. The outer test skips the lock once the DAO exists, and
        // the inner test stops two threads that both saw null from building two instances. Each
        // getter below repeats the pattern for its own field.
        if (_songDao == null) {
            synchronized (this) {
                if (_songDao == null) _songDao = new SongDaoImpl(this);
            }
        }
        return _songDao;
    }

    @Override
    public AlbumDao albumDao() {
        if (_albumDao == null) {
            synchronized (this) {
                if (_albumDao == null) _albumDao = new AlbumDaoImpl(this);
            }
        }
        return _albumDao;
    }

    @Override
    public ArtistDao artistDao() {
        if (_artistDao == null) {
            synchronized (this) {
                if (_artistDao == null) _artistDao = new ArtistDaoImpl(this);
            }
        }
        return _artistDao;
    }

    @Override
    public FavoriteDao favoriteDao() {
        if (_favoriteDao == null) {
            synchronized (this) {
                if (_favoriteDao == null) _favoriteDao = new FavoriteDaoImpl(this);
            }
        }
        return _favoriteDao;
    }

    @Override
    public GenreDao genreDao() {
        if (_genreDao == null) {
            synchronized (this) {
                if (_genreDao == null) _genreDao = new GenreDaoImpl(this);
            }
        }
        return _genreDao;
    }

    @Override
    public LyricsDao lyricsDao() {
        if (_lyricsDao == null) {
            synchronized (this) {
                if (_lyricsDao == null) _lyricsDao = new LyricsDaoImpl(this);
            }
        }
        return _lyricsDao;
    }

    @Override
    public PlaylistDao playlistDao() {
        if (_playlistDao == null) {
            synchronized (this) {
                if (_playlistDao == null) _playlistDao = new PlaylistDaoImpl(this);
            }
        }
        return _playlistDao;
    }

    @Override
    public SongsQueueDao queueDao() {
        if (_queueDao == null) {
            synchronized (this) {
                if (_queueDao == null) _queueDao = new SongsQueueDaoImpl(this);
            }
        }
        return _queueDao;
    }

    @Override
    public RecentlyPlayedDao recentlyPlayedDao() {
        if (_recentlyPlayedDao == null) {
            synchronized (this) {
                if (_recentlyPlayedDao == null) _recentlyPlayedDao = new RecentlyPlayedDaoImpl(this);
            }
        }
        return _recentlyPlayedDao;
    }
}
