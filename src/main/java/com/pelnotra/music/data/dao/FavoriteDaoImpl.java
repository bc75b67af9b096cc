/*
 * Stores and queries a favourites table on a Room database. Inserts and deletes run as single
 * statements, each inside its own transaction. The two song list methods build one parameterised
 * query joining favorite, songs and albums, filtered by a LIKE pattern and ordered by a
 * caller-chosen column (ascending in one, descending in the other). They hand it to a paging data
 * source that turns each page of cursor rows into Song objects. A summary query is wrapped in
 * LiveData that re-runs whenever any of the three joined tables changes.
 */
package com.pelnotra.music.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every method uses the one RoomDatabase given to the constructor. The compiled statements and the
 * insertion adapter are bound to that database and reused across calls.
 */
public final class FavoriteDaoImpl implements FavoriteDao{

    /**
     * Source of transactions, statement compilation and the invalidation tracker that drives both
     * the paging sources and the summary LiveData.
     */
    private final RoomDatabase database ;
    /**
     * Compiles the favourite insert once and binds each SongFavorite into it; insertFavorite is
     * its only caller.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Shared delete-by-id statement used by removeFavoriteById; it must be acquired and released
     * around each use.
     */
    private final SharedSQLiteStatement removeStatement ;
    /**
     * A second shared statement with the same delete SQL, used by removeFavorite, so each of the
     * two remove methods has its own statement to acquire and release.
     */
    private final SharedSQLiteStatement unfavoriteStatement ;

    public FavoriteDaoImpl(RoomDatabase database  ) {
        this.database = database;
        // The adapter supplies the SQL and the binding logic, and Room runs them for each entity
        // passed to insert.
        this.insertionAdapter = new EntityInsertionAdapter<SongFavorite>(database) {
            public String createQuery() {
                // With OR REPLACE, an insert that breaks a constraint replaces the clashing row
                // instead of throwing, so inserting an id twice leaves one row rather than
                // failing.
                return "INSERT OR REPLACE INTO `favorite`(`media_store_id`) VALUES (?)";
            }

            public void bind(SupportSQLiteStatement stmt, SongFavorite entity) {

                // Parameter index 1 is the only placeholder; only the media store id is written,
                // so favourites hold no other per-row data.
                stmt.bindLong(1 , entity.getMediaStoreId());
            }
        };

        // Delete-all statement; created but not stored
        new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM favorite";
            }
        };

        // Only removeFavoriteById uses this statement; it deletes at most the rows whose
        // media_store_id equals the bound id.
        this.removeStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM favorite WHERE media_store_id = ?";
            }
        };

        // Same DELETE text as removeStatement, kept as its own SharedSQLiteStatement and used only
        // by removeFavorite.
        this.unfavoriteStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM favorite WHERE media_store_id = ?";
            }
        };

    }

    @Override
    public void removeFavoriteById(long id) {
        // Room check that throws if this blocking call is made while a suspending transaction is
        // in progress, rather than letting the call run in it.
        this.database.assertNotSuspendingTransaction();
        // acquire hands back the shared compiled statement when it is free, so it must be released
        // again in the finally block below; otherwise later calls cannot reuse it.
        SupportSQLiteStatement stmt = this.removeStatement.acquire();
        stmt.bindLong(1 , id);
        // The id is bound before the transaction opens; an id with no matching row deletes nothing
        // and still commits.
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Release comes after endTransaction and runs even when the delete throws, so the
            // statement is handed back on every path.
            this.removeStatement.release(stmt);
        }

    }

    @Override
    public void insertFavorite(SongFavorite songFavorite) {


        // Same thread check as the removes. Here the adapter compiles and binds the statement
        // itself, so nothing is acquired by hand.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the insert back.
            this.insertionAdapter.insert(songFavorite);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void removeFavorite(long id) {
        this.database.assertNotSuspendingTransaction();
        // Same acquire, bind, execute, release sequence as removeFavoriteById, but on
        // unfavoriteStatement; the effect on the table is the same.
        SupportSQLiteStatement stmt = this.unfavoriteStatement.acquire();
        stmt.bindLong(1 , id);
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.unfavoriteStatement.release(stmt);
        }
    }

    /**
     * Builds the query once per call, binds it, and returns a factory whose every data source
     * pages that same bound query. The filter goes through LIKE, so the caller supplies wildcards:
     * "%love%" matches any title containing "love" (ASCII case-insensitive in SQLite), while
     * "love" matches only an exact title. A null filter makes LIKE yield NULL, so no row passes.
     */
    @Override
    public DataSource.Factory<Integer, Song> getFavoriteSongsFactory(final String titleFilter, final String sortKey) {

        // INNER JOIN keeps only favourites that still have a matching songs row. LEFT JOIN keeps
        // songs with no album row and leaves album_art NULL for them. Each ORDER BY CASE gives
        // NULL for every row unless its key matches, so sortKey "album" sorts by s.album while the
        // other three terms stay constant. An unknown or null key leaves the order undefined. The
        // 5 is the placeholder count: one filter and four sort keys.
        final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT " +
                "s.media_store_id as media_store_id," +
                "s.title as title," +
                "s.artist as artist," +
                "s.path as path," +
                "s.duration as duration," +
                "s.album as album," +
                "s.playlist_id as playlist_id," +
                "s.type as type," +
                "s.date_added as date_added," +
                "s.date_modified as date_modified," +
                "s.display_name as display_name," +
                "s.lastlyPlayedAt as lastlyPlayedAt," +
                "s.artist_key as artist_key," +
                "s.album_key as album_key," +
                "s.album_id as album_id," +
                "s.artist_id  as artist_id, " +
                "a.album_art as album_art," +
                "s.is_favorite as is_favorite," +
                "s.is_playing as is_playing " +
                "FROM favorite f INNER JOIN songs s ON f.media_store_id=s.media_store_id " +
                "LEFT JOIN albums a ON s.album_id = a.album_id " +
                "WHERE s.title LIKE ? " +
                "ORDER BY case when ?='title' then s.title end ASC," +
                "case when ?='album' then s.album end ASC," +
                "case when ?='artist' then s.artist end ASC," +
                "case when ?='duration' then s.duration end ASC" , 5);
        // Placeholder 1 is the LIKE pattern in the WHERE clause; placeholders 2 to 5 follow in the
        // order the CASE terms appear.
        if (titleFilter == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1,titleFilter);
        }

        // The sort key is bound once for each ORDER BY case
        if (sortKey == null) {
            roomQuery.bindNull(2);
        } else {
            roomQuery.bindString(2,sortKey);

        }
        if (sortKey == null) {
            roomQuery.bindNull(3);
        } else {
            roomQuery.bindString(3,sortKey);

        }

        if (sortKey == null) {
            roomQuery.bindNull(4);
        } else {
            roomQuery.bindString(4,sortKey);

        }

        if (sortKey == null) {
            roomQuery.bindNull(5);
        } else {
            roomQuery.bindString(5,sortKey);

        }

        // Each create() returns a fresh LimitOffsetDataSource over the same roomQuery; the factory
        // has no other state.
        return new DataSource.Factory<Integer, Song>() {
            @Override
            public LimitOffsetDataSource<Song> create() {
                // The data source adds LIMIT and OFFSET to the query for each page. Listing
                // favorite, songs and albums makes it invalidate when any of them changes, so a
                // new source is created with fresh data. The false argument means a page load is
                // not wrapped in a transaction.
                return new LimitOffsetDataSource<Song>(database,
                        roomQuery, false, "favorite","songs","albums") {
                    @Override
                    protected List<Song> convertRows(Cursor cursor) {
                        // Column indexes are looked up by alias once per page, not once per row;
                        // getColumnIndexOrThrow throws if an alias in the SELECT is renamed
                        // without this list being changed too.
                        final int _cursorIndexOfMediaStoreId = CursorUtil.getColumnIndexOrThrow(cursor, "media_store_id");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
                        final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                        final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(cursor, "album");
                        final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(cursor, "date_added");
                        final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(cursor, "date_modified");
                        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
                        final int _cursorIndexOfLastLyPlayedAt = CursorUtil.getColumnIndexOrThrow(cursor, "lastlyPlayedAt");
                        final int _cursorIndexOfArtistKey = CursorUtil.getColumnIndexOrThrow(cursor, "artist_key");
                        final int _cursorIndexOfAlbumKey = CursorUtil.getColumnIndexOrThrow(cursor, "album_key");
                        final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
                        final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(cursor, "artist_id");
                        final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(cursor, "album_art");
                        final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                        final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(cursor, "is_playing");
                        // The list is sized to the page's row count, and the loop reads rows from
                        // the cursor's current position to the end.
                        final List<Song> _result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Song _item;
                            final long _tmpMediaStoreId;
                            _tmpMediaStoreId = cursor.getLong(_cursorIndexOfMediaStoreId);
                            final String _tmpTitle;
                            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                            final String _tmpArtist;
                            _tmpArtist = cursor.getString(_cursorIndexOfArtist);
                            final String _tmpPath;
                            _tmpPath = cursor.getString(_cursorIndexOfPath);
                            final Integer _tmpDuration;
                            // Nullable columns are checked with isNull first so that SQL NULL
                            // becomes a null Integer or Long rather than a number such as 0; the
                            // same pattern repeats for type, the dates, lastlyPlayedAt, album_id
                            // and artist_id.
                            if (cursor.isNull(_cursorIndexOfDuration)) {
                                _tmpDuration = null;
                            } else {
                                _tmpDuration = cursor.getInt(_cursorIndexOfDuration);
                            }
                            final String _tmpAlbum;
                            _tmpAlbum = cursor.getString(_cursorIndexOfAlbum);
                            final int _tmpPlaylistId;
                            _tmpPlaylistId = cursor.getInt(_cursorIndexOfPlaylistId);
                            final Integer _tmpType;
                            if (cursor.isNull(_cursorIndexOfType)) {
                                _tmpType = null;
                            } else {
                                _tmpType = cursor.getInt(_cursorIndexOfType);
                            }
                            final Long _tmpDateAdded;
                            if (cursor.isNull(_cursorIndexOfDateAdded)) {
                                _tmpDateAdded = null;
                            } else {
                                _tmpDateAdded = cursor.getLong(_cursorIndexOfDateAdded);
                            }
                            final Long _tmpDateModified;
                            if (cursor.isNull(_cursorIndexOfDateModified)) {
                                _tmpDateModified = null;
                            } else {
                                _tmpDateModified = cursor.getLong(_cursorIndexOfDateModified);
                            }
                            final String _tmpDisplayName;
                            _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
                            final Long _tmpLastlyPlayedAt;
                            if (cursor.isNull(_cursorIndexOfLastLyPlayedAt)) {
                                _tmpLastlyPlayedAt = null;
                            } else {
                                _tmpLastlyPlayedAt = cursor.getLong(_cursorIndexOfLastLyPlayedAt);
                            }
                            final String _tmpArtistKey;
                            _tmpArtistKey = cursor.getString(_cursorIndexOfArtistKey);
                            final String _tmpAlbumKey;
                            _tmpAlbumKey = cursor.getString(_cursorIndexOfAlbumKey);
                            final Long _tmpAlbumId;
                            if (cursor.isNull(_cursorIndexOfAlbumId)) {
                                _tmpAlbumId = null;
                            } else {
                                _tmpAlbumId = cursor.getLong(_cursorIndexOfAlbumId);
                            }
                            final Long _tmpArtistId;
                            if (cursor.isNull(_cursorIndexOfArtistId)) {
                                _tmpArtistId = null;
                            } else {
                                _tmpArtistId = cursor.getLong(_cursorIndexOfArtistId);
                            }
                            final String _tmpAlbumPath;
                            _tmpAlbumPath = cursor.getString(_cursorIndexOfAlbumArt);
                            final Boolean _tmpIsFavorite;
                            final Integer _tmp;
                            // is_favorite becomes a three-state Boolean: NULL gives null, 0 gives
                            // false, any other integer (1, or even 2) gives true.
                            if (cursor.isNull(_cursorIndexOfIsFavorite)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor.getInt(_cursorIndexOfIsFavorite);
                            }
                            if (_tmp == null) {
                                _tmpIsFavorite = null;
                            } else {
                                _tmpIsFavorite = _tmp != 0;
                            }
                            final boolean _tmpIsPlaying;
                            final int _tmp_1;
                            // is_playing has no null check: it is read straight as an int, and any
                            // non-zero value means playing.
                            _tmp_1 = cursor.getInt(_cursorIndexOfIsPlaying);
                            _tmpIsPlaying = _tmp_1 != 0;
                            // Arguments follow the Song constructor's order: album_art goes in as
                            // the album path, and the two nulls before the flags fill positions
                            // this query does not select.
                            _item = new Song(_tmpMediaStoreId,_tmpTitle,_tmpArtist,_tmpPath,_tmpDuration,_tmpAlbum,_tmpPlaylistId,_tmpType,_tmpDateAdded,_tmpDateModified,_tmpDisplayName,_tmpLastlyPlayedAt,_tmpArtistKey,_tmpAlbumKey,_tmpAlbumId,_tmpArtistId,_tmpAlbumPath,null,null,_tmpIsFavorite,_tmpIsPlaying);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public LiveData<LibrarySummary> getFavoritesSummary() {

        // COUNT(*) over favorite counts every favourite row, including any whose song is gone, and
        // an aggregate without GROUP BY always yields one row. The subquery takes the album_art of
        // the first favourite, by title, whose art is neither NULL nor empty, since NULL != '' is
        // not true. If no favourite has art, albumPath is NULL: with 3 favourites and none having
        // art, the result is count 3 with a null path.
        final String _sql = "SELECT COUNT(*) as count, " +
                "(SELECT albums.album_art as albumPath FROM favorite f LEFT JOIN songs s ON f.media_store_id=s.media_store_id LEFT JOIN albums ON s.album_id = albums.album_id  WHERE albums.album_art!='' ORDER BY s.title LIMIT 1) as albumPath " +
                "FROM favorite";
        // No placeholders, so the statement is acquired with 0 arguments and never needs rebinding
        // between runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        // The tracker re-runs call() each time favorite, songs or albums change while the LiveData
        // is active, and posts each new LibrarySummary; false means call() is not run inside a
        // transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"favorite","songs","albums"}, false, new Callable<LibrarySummary>() {
            @Override
            public LibrarySummary call() throws Exception {
                final Cursor cursor = DBUtil.query(database, _statement, false);
                try {
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(cursor, "count");
                    final int _cursorIndexOfAlbumPath = CursorUtil.getColumnIndexOrThrow(cursor, "albumPath");
                    final LibrarySummary _result;
                    // Because of the single aggregate row, the null branch is reached only if the
                    // query yields no row at all.
                    if (cursor.moveToFirst()) {
                        final int _tmpCount;
                        _tmpCount = cursor.getInt(_cursorIndexOfCount);
                        final String _tmpAlbumPath;
                        _tmpAlbumPath = cursor.getString(_cursorIndexOfAlbumPath);
                        _result = new LibrarySummary(_tmpCount,_tmpAlbumPath);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            // Releases the query once the callable is garbage collected
            @Override
            protected void finalize() {
                _statement.release();
            }
        });


    }


    @Override
    public DataSource.Factory<Integer, Song> getFavoriteSongsFactoryDesc(final String titleFilter, final String sortKey) {
        // Same projection, joins and binding layout as getFavoriteSongsFactory, but every CASE
        // term sorts DESC. In SQLite, NULLs sort last in descending order, so rows with a null
        // value in the chosen column come at the end instead of the start.
        final RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT " +
                "s.media_store_id as media_store_id," +
                "s.title as title," +
                "s.artist as artist," +
                "s.path as path," +
                "s.duration as duration," +
                "s.album as album," +
                "s.playlist_id as playlist_id," +
                "s.type as type," +
                "s.date_added as date_added," +
                "s.date_modified as date_modified," +
                "s.display_name as display_name," +
                "s.lastlyPlayedAt as lastlyPlayedAt," +
                "s.artist_key as artist_key," +
                "s.album_key as album_key," +
                "s.album_id as album_id," +
                "s.artist_id  as artist_id, " +
                "a.album_art as album_art," +
                "s.is_favorite as is_favorite," +
                "s.is_playing as is_playing  " +
                "FROM favorite f INNER JOIN songs s ON f.media_store_id=s.media_store_id " +
                "LEFT JOIN albums a ON s.album_id = a.album_id "+
                "WHERE s.title LIKE ? " +
                "ORDER BY case when ?='title' then s.title end DESC," +
                "case when ?='album' then s.album end DESC," +
                "case when ?='artist' then s.artist end DESC," +
                "case when ?='duration' then s.duration end DESC"  , 5);
        // As in the ascending version, placeholder 1 is the LIKE pattern, and a null filter makes
        // no row match.
        if (titleFilter == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1,titleFilter);
        }

        // The sort key is bound once for each ORDER BY case
        if (sortKey == null) {
            roomQuery.bindNull(2);
        } else {
            roomQuery.bindString(2,sortKey);

        }
        if (sortKey == null) {
            roomQuery.bindNull(3);
        } else {
            roomQuery.bindString(3,sortKey);

        }

        if (sortKey == null) {
            roomQuery.bindNull(4);
        } else {
            roomQuery.bindString(4,sortKey);

        }

        if (sortKey == null) {
            roomQuery.bindNull(5);
        } else {
            roomQuery.bindString(5,sortKey);

        }


        // Each data source made by this factory pages the descending query bound above, and is
        // invalidated by writes to the same three tables.
        return new DataSource.Factory<Integer, Song>() {
            @Override
            public LimitOffsetDataSource<Song> create() {
                return new LimitOffsetDataSource<Song>(database,
                        roomQuery, false, "favorite","songs","albums") {
                    @Override
                    protected List<Song> convertRows(Cursor cursor) {
                        // Row mapping is the same as in the ascending version: aliases are
                        // resolved once per page and must match the SELECT list exactly.
                        final int _cursorIndexOfMediaStoreId = CursorUtil.getColumnIndexOrThrow(cursor, "media_store_id");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
                        final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                        final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(cursor, "album");
                        final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                        final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(cursor, "date_added");
                        final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(cursor, "date_modified");
                        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
                        final int _cursorIndexOfLastLyPlayedAt = CursorUtil.getColumnIndexOrThrow(cursor, "lastlyPlayedAt");
                        final int _cursorIndexOfArtistKey = CursorUtil.getColumnIndexOrThrow(cursor, "artist_key");
                        final int _cursorIndexOfAlbumKey = CursorUtil.getColumnIndexOrThrow(cursor, "album_key");
                        final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
                        final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(cursor, "artist_id");
                        final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(cursor, "album_art");
                        final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                        final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(cursor, "is_playing");
                        final List<Song> _result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Song _item;
                            final long _tmpMediaStoreId;
                            _tmpMediaStoreId = cursor.getLong(_cursorIndexOfMediaStoreId);
                            final String _tmpTitle;
                            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                            final String _tmpArtist;
                            _tmpArtist = cursor.getString(_cursorIndexOfArtist);
                            final String _tmpPath;
                            _tmpPath = cursor.getString(_cursorIndexOfPath);
                            final Integer _tmpDuration;
                            if (cursor.isNull(_cursorIndexOfDuration)) {
                                _tmpDuration = null;
                            } else {
                                _tmpDuration = cursor.getInt(_cursorIndexOfDuration);
                            }
                            final String _tmpAlbum;
                            _tmpAlbum = cursor.getString(_cursorIndexOfAlbum);
                            final int _tmpPlaylistId;
                            _tmpPlaylistId = cursor.getInt(_cursorIndexOfPlaylistId);
                            final Integer _tmpType;
                            if (cursor.isNull(_cursorIndexOfType)) {
                                _tmpType = null;
                            } else {
                                _tmpType = cursor.getInt(_cursorIndexOfType);
                            }
                            final Long _tmpDateAdded;
                            if (cursor.isNull(_cursorIndexOfDateAdded)) {
                                _tmpDateAdded = null;
                            } else {
                                _tmpDateAdded = cursor.getLong(_cursorIndexOfDateAdded);
                            }
                            final Long _tmpDateModified;
                            if (cursor.isNull(_cursorIndexOfDateModified)) {
                                _tmpDateModified = null;
                            } else {
                                _tmpDateModified = cursor.getLong(_cursorIndexOfDateModified);
                            }
                            final String _tmpDisplayName;
                            _tmpDisplayName = cursor.getString(_cursorIndexOfDisplayName);
                            final Long _tmpLastlyPlayedAt;
                            if (cursor.isNull(_cursorIndexOfLastLyPlayedAt)) {
                                _tmpLastlyPlayedAt = null;
                            } else {
                                _tmpLastlyPlayedAt = cursor.getLong(_cursorIndexOfLastLyPlayedAt);
                            }
                            final String _tmpArtistKey;
                            _tmpArtistKey = cursor.getString(_cursorIndexOfArtistKey);
                            final String _tmpAlbumKey;
                            _tmpAlbumKey = cursor.getString(_cursorIndexOfAlbumKey);
                            final Long _tmpAlbumId;
                            if (cursor.isNull(_cursorIndexOfAlbumId)) {
                                _tmpAlbumId = null;
                            } else {
                                _tmpAlbumId = cursor.getLong(_cursorIndexOfAlbumId);
                            }
                            final Long _tmpArtistId;
                            if (cursor.isNull(_cursorIndexOfArtistId)) {
                                _tmpArtistId = null;
                            } else {
                                _tmpArtistId = cursor.getLong(_cursorIndexOfArtistId);
                            }
                            final String _tmpAlbumPath;
                            _tmpAlbumPath = cursor.getString(_cursorIndexOfAlbumArt);
                            final Boolean _tmpIsFavorite;
                            final Integer _tmp;
                            // Same three-state handling: NULL stays null, 0 is false, any non-zero
                            // value is true.
                            if (cursor.isNull(_cursorIndexOfIsFavorite)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor.getInt(_cursorIndexOfIsFavorite);
                            }
                            if (_tmp == null) {
                                _tmpIsFavorite = null;
                            } else {
                                _tmpIsFavorite = _tmp != 0;
                            }
                            final boolean _tmpIsPlaying;
                            final int _tmp_1;
                            _tmp_1 = cursor.getInt(_cursorIndexOfIsPlaying);
                            _tmpIsPlaying = _tmp_1 != 0;
                            // Built with the same argument order as the ascending mapper, so a
                            // change to the Song constructor has to be made in both places.
                            _item = new Song(_tmpMediaStoreId,_tmpTitle,_tmpArtist,_tmpPath,_tmpDuration,_tmpAlbum,_tmpPlaylistId,_tmpType,_tmpDateAdded,_tmpDateModified,_tmpDisplayName,_tmpLastlyPlayedAt,_tmpArtistKey,_tmpAlbumKey,_tmpAlbumId,_tmpArtistId,_tmpAlbumPath,null,null,_tmpIsFavorite,_tmpIsPlaying);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }


}
