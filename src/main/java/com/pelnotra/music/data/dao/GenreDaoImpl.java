/*
 * Stores and reads music genres, and the link rows that tie songs to genres, in a Room SQLite
 * database behind the GenreDao interface. Each write is a bulk insert or delete that runs in its
 * own transaction on the shared RoomDatabase. Reusable prepared statements are acquired before and
 * released after each write. Reads come in three forms: blocking queries that return one Genre or
 * a list of Songs, paging factories whose data sources re-query when their listed tables change,
 * and a LiveData genre count that the invalidation tracker recomputes. Song rows are built by
 * joining genre_songs to songs and albums, turning nullable columns into boxed values and 0/non-0
 * flags into booleans.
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
 * Every method runs its SQL through the one RoomDatabase handed to the constructor. The SQL text
 * is fixed here, so a schema change to genre, genre_songs, songs or albums means editing the query
 * strings and the column lookups together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GenreDaoImpl implements GenreDao {
    // Supplies transactions, cursors and the invalidation tracker; the paging sources and the
    // LiveData summary watch tables through this tracker.
    private final RoomDatabase __db;

    // Pooled DELETE statements: acquire() hands out the compiled statement and release() must
    // return it, so each use below pairs the two in a finally block.
    private final SharedSQLiteStatement deleteAllGenreSongsStatement;

    private final SharedSQLiteStatement deleteAllGenresStatement;

    private final SharedSQLiteStatement deleteGenreSongsByMediaStoreIdStatement;

    // Writes Genre rows with INSERT OR REPLACE; a row whose genre_id already exists overwrites the
    // old name and count instead of failing.
    private final EntityInsertionAdapter<Genre> __insertionAdapterOfGenre;

    private final EntityInsertionAdapter<GenreSongs> __insertionAdapterOfGenreSongs;

    public GenreDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGenre = new EntityInsertionAdapter<Genre>(__db) {
            @Override
            public String createQuery() {
                // The three placeholders are bound in column order by bind() below: 1 genre_id, 2
                // genre_name, 3 count.
                return "INSERT OR REPLACE INTO `genre`(`genre_id`,`genre_name`,`count`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Genre value) {
                stmt.bindLong(1, value.getGenreId());
                // A null name is bound as SQL NULL, because bindString does not accept null.
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                stmt.bindLong(3, value.getCount());
            }
        };
        // Writes genre_songs link rows, also with INSERT OR REPLACE, so a conflicting row is
        // replaced rather than raising an error.
        this.__insertionAdapterOfGenreSongs = new EntityInsertionAdapter<GenreSongs>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `genre_songs`(`genre_id`,`media_store_id`,`id`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GenreSongs value) {
                // genre_id and media_store_id are primitive and always bound; only id may be
                // absent.
                stmt.bindLong(1, value.getGenreId());
                stmt.bindLong(2, value.getMediaStoreId());
                // A missing id is bound as NULL, which leaves the database to fill the column as
                // its schema dictates.
                if (value.getId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getId());
                }
            }
        };
        // Backs clearGenres; it removes every genre row but leaves genre_songs as it is.
        this.deleteAllGenresStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM genre";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM genre WHERE genre_id= ?";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM genre_songs WHERE media_store_id= ?";
                return _query;
            }
        };
        // Backs clearGenreSongs and empties the whole link table.
        this.deleteAllGenreSongsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM genre_songs";
                return _query;
            }
        };
        // Backs removeGenreSong; the single placeholder receives the song's media_store_id.
        this.deleteGenreSongsByMediaStoreIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM genre_songs where media_store_id=?";
                return _query;
            }
        };
    }

    // Inserts the whole list in one transaction, so either every row lands or none do. An
    // exception skips setTransactionSuccessful and the finally block rolls back. An empty list
    // just commits an empty transaction.
    @Override
    public void insertGenreSongs(List<GenreSongs> genreSongs) {
        // Throws if the thread is inside a suspending (coroutine) transaction, where this blocking
        // transaction must not be nested.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfGenreSongs.insert(genreSongs);
            __db.setTransactionSuccessful();
        } finally {
            // Commits when the transaction was marked successful, otherwise rolls back; being in
            // finally, it also ends the transaction when the insert throws.
            __db.endTransaction();
        }
    }

    // Removes a song from every genre at once, since the delete matches on media_store_id alone
    // and not on any genre_id.
    @Override
    public void removeGenreSong(long mediaStoreId) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired outside the transaction but released only in the finally
        // block, so it returns to the pool even when the delete throws.
        final SupportSQLiteStatement stmt = deleteGenreSongsByMediaStoreIdStatement.acquire();
        int _argIndex = 1;
        // Index 1 is the lone '?' in the DELETE; binding resets on every call because the pooled
        // statement is shared.
        stmt.bindLong(_argIndex, mediaStoreId);
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            deleteGenreSongsByMediaStoreIdStatement.release(stmt);
        }
    }

    // Builds a paging factory for one genre's songs, sorted by title. The INNER JOIN drops link
    // rows whose song is missing from songs. The LEFT JOIN keeps songs that have no album row and
    // leaves their album_art null.
    @Override
    public DataSource.Factory<Integer, Song> getGenreSongsFactory(long genreId) {
        final String _sql = "SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing from genre_songs gs INNER JOIN songs s ON gs.media_store_id=s.media_store_id LEFT JOIN albums a ON s.album_id = a.album_id WHERE gs.genre_id=? ORDER BY s.title ASC";
        // The query and its bound genreId are made once here and shared by every data source the
        // factory creates, so all pages use the same genre.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, genreId);
        return new DataSource.Factory<Integer, Song>() {
            @Override
            public LimitOffsetDataSource<Song> create() {
                // The last three arguments are the tables watched; a change to any of them
                // invalidates the source and the pager builds a new one from this factory.
                return new LimitOffsetDataSource<Song>(__db, _statement, false, "genre_songs", "songs", "albums") {
                    @Override
                    protected List<Song> convertRows(Cursor cursor) {
                        // Every column is looked up by its alias in the SELECT;
                        // getColumnIndexOrThrow fails fast if an alias is renamed in the SQL but
                        // not here.
                        Cursor cursor2 = cursor;
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor2, "media_store_id");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor2, "title");
                        final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(cursor2, "artist");
                        final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor2, "path");
                        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor2, "duration");
                        final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(cursor2, "album");
                        final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(cursor2, "playlist_id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor2, "type");
                        final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(cursor2, "date_added");
                        final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(cursor2, "date_modified");
                        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(cursor2, "display_name");
                        final int _cursorIndexOfLastlyPlayedAt = CursorUtil.getColumnIndexOrThrow(cursor2, "lastlyPlayedAt");
                        final int _cursorIndexOfArtistKey = CursorUtil.getColumnIndexOrThrow(cursor2, "artist_key");
                        final int _cursorIndexOfAlbumKey = CursorUtil.getColumnIndexOrThrow(cursor2, "album_key");
                        final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(cursor2, "album_id");
                        final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(cursor2, "artist_id");
                        final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(cursor2, "album_art");
                        final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor2, "is_favorite");
                        final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(cursor2, "is_playing");
                        // Sized to the rows in this page's cursor, which holds only the
                        // LIMIT/OFFSET window, not the whole genre.
                        final List<Song> _result = new ArrayList<Song>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Song _item;
                            final long _tmpId;
                            _tmpId = cursor2.getLong(_cursorIndexOfId);
                            final String _tmpTitle;
                            _tmpTitle = cursor2.getString(_cursorIndexOfTitle);
                            final String _tmpArtist;
                            _tmpArtist = cursor2.getString(_cursorIndexOfArtist);
                            final String _tmpPath;
                            _tmpPath = cursor2.getString(_cursorIndexOfPath);
                            final Integer _tmpDuration;
                            // Nullable numeric columns are checked with isNull first so that SQL
                            // NULL stays null instead of becoming 0.
                            if (cursor2.isNull(_cursorIndexOfDuration)) {
                                _tmpDuration = null;
                            } else {
                                _tmpDuration = cursor2.getInt(_cursorIndexOfDuration);
                            }
                            final String _tmpAlbum;
                            _tmpAlbum = cursor2.getString(_cursorIndexOfAlbum);
                            final int _tmpPlaylistId;
                            _tmpPlaylistId = cursor2.getInt(_cursorIndexOfPlaylistId);
                            final Integer _tmpType;
                            if (cursor2.isNull(_cursorIndexOfType)) {
                                _tmpType = null;
                            } else {
                                _tmpType = cursor2.getInt(_cursorIndexOfType);
                            }
                            final Long _tmpDateAdded;
                            if (cursor2.isNull(_cursorIndexOfDateAdded)) {
                                _tmpDateAdded = null;
                            } else {
                                _tmpDateAdded = cursor2.getLong(_cursorIndexOfDateAdded);
                            }
                            final Long _tmpDateModified;
                            if (cursor2.isNull(_cursorIndexOfDateModified)) {
                                _tmpDateModified = null;
                            } else {
                                _tmpDateModified = cursor2.getLong(_cursorIndexOfDateModified);
                            }
                            final String _tmpDisplayName;
                            _tmpDisplayName = cursor2.getString(_cursorIndexOfDisplayName);
                            final Long _tmpLastlyPlayedAt;
                            if (cursor2.isNull(_cursorIndexOfLastlyPlayedAt)) {
                                _tmpLastlyPlayedAt = null;
                            } else {
                                _tmpLastlyPlayedAt = cursor2.getLong(_cursorIndexOfLastlyPlayedAt);
                            }
                            final String _tmpArtistKey;
                            _tmpArtistKey = cursor2.getString(_cursorIndexOfArtistKey);
                            final String _tmpAlbumKey;
                            _tmpAlbumKey = cursor2.getString(_cursorIndexOfAlbumKey);
                            final Long _tmpAlbumId;
                            if (cursor2.isNull(_cursorIndexOfAlbumId)) {
                                _tmpAlbumId = null;
                            } else {
                                _tmpAlbumId = cursor2.getLong(_cursorIndexOfAlbumId);
                            }
                            final Long _tmpArtistId;
                            if (cursor2.isNull(_cursorIndexOfArtistId)) {
                                _tmpArtistId = null;
                            } else {
                                _tmpArtistId = cursor2.getLong(_cursorIndexOfArtistId);
                            }
                            final String _tmpAlbumArt;
                            _tmpAlbumArt = cursor2.getString(_cursorIndexOfAlbumArt);
                            // is_favorite is three-valued: NULL stays null, 0 gives false and any
                            // other value gives true; for example, a stored 2 reads as true.
                            final Integer _tmp;
                            if (cursor2.isNull(_cursorIndexOfIsFavorite)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor2.getInt(_cursorIndexOfIsFavorite);
                            }
                            final Boolean _tmpIsFavorite;
                            if (_tmp == null) {
                                _tmpIsFavorite = null;
                            } else {
                                _tmpIsFavorite = _tmp != 0;
                            }
                            // is_playing is read straight into a primitive boolean with no null
                            // check: 0 is false and anything else true.
                            final boolean _tmpIsPlaying;
                            final int _tmp_1;
                            _tmp_1 = cursor2.getInt(_cursorIndexOfIsPlaying);
                            _tmpIsPlaying = _tmp_1 != 0;
                            // The two nulls fill the directory and directory-name slots, which
                            // this query does not select; songs from getGenreSongs do carry them.
                            _item = new Song(_tmpId, _tmpTitle, _tmpArtist, _tmpPath, _tmpDuration, _tmpAlbum, _tmpPlaylistId, _tmpType, _tmpDateAdded, _tmpDateModified, _tmpDisplayName, _tmpLastlyPlayedAt, _tmpArtistKey, _tmpAlbumKey, _tmpAlbumId, _tmpArtistId, _tmpAlbumArt, null, null, _tmpIsFavorite, _tmpIsPlaying);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    // Same all-or-nothing transaction as insertGenreSongs, applied to genre rows.
    @Override
    public void insertGenres(List<Genre> genres) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfGenre.insert(genres);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Empties the genre table only; link rows in genre_songs stay until clearGenreSongs runs.
    @Override
    public void clearGenres() {
        __db.assertNotSuspendingTransaction();
        // Acquire, then the transaction, then release in finally: the same order as
        // removeGenreSong, keeping the pooled statement balanced even when the delete fails.
        final SupportSQLiteStatement stmt = deleteAllGenresStatement.acquire();
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            deleteAllGenresStatement.release(stmt);
        }
    }

    /**
     * Clear genre_songs.
     */
    @Override
    public void clearGenreSongs() {
        // Once the commit goes through, the invalidation tracker reports the change to
        // genre_songs, so the paging sources that watch that table reload.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteAllGenreSongsStatement.acquire();
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            deleteAllGenreSongsStatement.release(stmt);
        }
    }

    // Returns a LiveData whose value is recomputed on a background query each time the genre table
    // changes while the LiveData is observed.
    @Override
    public LiveData<LibrarySummary> getGenresSummary() {
        // COUNT(*) without GROUP BY always yields exactly one row (0 for an empty table), so the
        // null branch below is not reached for this query. albumPath is a constant literal column,
        // not read from any album.
        final String _sql = "SELECT COUNT(*) as count, '' as albumPath from genre";
        // Zero bind arguments, because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only "genre" is watched, so changes that touch only genre_songs do not refresh this
        // count.
        return __db.getInvalidationTracker().createLiveData(new String[]{"genre"}, false, new Callable<LibrarySummary>() {
            @Override
            public LibrarySummary call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    final int _cursorIndexOfAlbumPath = CursorUtil.getColumnIndexOrThrow(_cursor, "albumPath");
                    final LibrarySummary _result;
                    if (_cursor.moveToFirst()) {
                        final int _tmpCount;
                        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                        final String _tmpAlbumPath;
                        _tmpAlbumPath = _cursor.getString(_cursorIndexOfAlbumPath);
                        _result = new LibrarySummary(_tmpCount, _tmpAlbumPath);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The same statement is reused for every recomputation, so it is released only once
            // this callable is garbage collected, not after each query.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Blocking lookup that returns null when no genre has the given id; it must not run on a
    // thread that forbids database access.
    @Override
    public Genre getGenreById(long genreId) {
        final String _sql = "SELECT * from genre WHERE genre_id= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, genreId);
        __db.assertNotSuspendingTransaction();
        // Columns are mapped by name from SELECT *, so the order of columns in the genre table
        // does not matter.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "genre_name");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final Genre _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _result = new Genre(_tmpId, _tmpName, _tmpCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed before the statement is released, and both run even when the
            // mapping throws.
            _statement.release();
        }
    }

    // Blocking query for one genre's songs, sorted by title. GROUP BY gs.media_store_id collapses
    // repeated link rows. For example, if genre 5 has two genre_songs rows for song 42, song 42
    // appears once. Songs with no matching album row are still returned through the LEFT JOIN.
    @Override
    public List<Song> getGenreSongs(long genreId) {
        final String _sql = "SELECT * from songs s, genre_songs gs LEFT JOIN albums ON s.album_id = albums.album_id WHERE gs.genre_id=? AND gs.media_store_id=s.media_store_id GROUP BY  gs.media_store_id  ORDER BY s.title ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, genreId);
        __db.assertNotSuspendingTransaction();
        // Reads the whole result into memory at once, unlike getGenreSongsFactory, which loads it
        // page by page.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_store_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
            final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            final int _cursorIndexOfLastlyPlayedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastlyPlayedAt");
            final int _cursorIndexOfArtistKey = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_key");
            final int _cursorIndexOfAlbumKey = CursorUtil.getColumnIndexOrThrow(_cursor, "album_key");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
            final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
            final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "album_art");
            // This method also reads directory and directoryName, since SELECT * returns every
            // column of songs. It throws if the result lacks either column.
            final int _cursorIndexOfDirectory = CursorUtil.getColumnIndexOrThrow(_cursor, "directory");
            final int _cursorIndexOfDirectoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "directoryName");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
            final int _cursorIndexOfIdAndSId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_store_id");
            final int _cursorIndexOfAlbumKeyAndSAlbumKey = CursorUtil.getColumnIndexOrThrow(_cursor, "album_key");
            final int _cursorIndexOfAlbumAndAlbum1 = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
            final int _cursorIndexOfAlbumArtAndAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "album_art");
            final int _cursorIndexOfAlbumIdAndSAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
            // Capacity matches the full row count, since the cursor holds every song of the genre.
            final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Song _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpArtist;
                _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                final Integer _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                }
                final String _tmpAlbum;
                _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                final int _tmpPlaylistId;
                _tmpPlaylistId = _cursor.getInt(_cursorIndexOfPlaylistId);
                final Integer _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                }
                final Long _tmpDateAdded;
                if (_cursor.isNull(_cursorIndexOfDateAdded)) {
                    _tmpDateAdded = null;
                } else {
                    _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                }
                final Long _tmpDateModified;
                if (_cursor.isNull(_cursorIndexOfDateModified)) {
                    _tmpDateModified = null;
                } else {
                    _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                }
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                final Long _tmpLastlyPlayedAt;
                if (_cursor.isNull(_cursorIndexOfLastlyPlayedAt)) {
                    _tmpLastlyPlayedAt = null;
                } else {
                    _tmpLastlyPlayedAt = _cursor.getLong(_cursorIndexOfLastlyPlayedAt);
                }
                final String _tmpArtistKey;
                _tmpArtistKey = _cursor.getString(_cursorIndexOfArtistKey);
                final String _tmpAlbumKey;
                _tmpAlbumKey = _cursor.getString(_cursorIndexOfAlbumKey);
                final Long _tmpAlbumId;
                if (_cursor.isNull(_cursorIndexOfAlbumId)) {
                    _tmpAlbumId = null;
                } else {
                    _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                }
                final Long _tmpArtistId;
                if (_cursor.isNull(_cursorIndexOfArtistId)) {
                    _tmpArtistId = null;
                } else {
                    _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                }
                final String _tmpAlbumArt;
                _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
                final String _tmpDirectory;
                _tmpDirectory = _cursor.getString(_cursorIndexOfDirectory);
                final String _tmpDirectoryName;
                _tmpDirectoryName = _cursor.getString(_cursorIndexOfDirectoryName);
                // Same three-valued favourite mapping as in the paging query: NULL stays null and
                // any value other than 0 is true.
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                }
                final Boolean _tmpIsFavorite;
                if (_tmp == null) {
                    _tmpIsFavorite = null;
                } else {
                    _tmpIsFavorite = _tmp != 0;
                }
                final boolean _tmpIsPlaying;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsPlaying);
                _tmpIsPlaying = _tmp_1 != 0;
                final long _tmpMediaStoreId;
                _tmpMediaStoreId = _cursor.getLong(_cursorIndexOfIdAndSId);
                final String _tmpAlbumKey1;
                _tmpAlbumKey1 = _cursor.getString(_cursorIndexOfAlbumKeyAndSAlbumKey);
                final String _tmpAlbum1;
                _tmpAlbum1 = _cursor.getString(_cursorIndexOfAlbumAndAlbum1);
                final String _tmpAlbumArt1;
                _tmpAlbumArt1 = _cursor.getString(_cursorIndexOfAlbumArtAndAlbumArt);
                final Long _tmpAlbumId1;
                if (_cursor.isNull(_cursorIndexOfAlbumIdAndSAlbumId)) {
                    _tmpAlbumId1 = null;
                } else {
                    _tmpAlbumId1 = _cursor.getLong(_cursorIndexOfAlbumIdAndSAlbumId);
                }
                // Unlike the paging mapper, this passes the directory values read above into Song.
                _item = new Song(_tmpId, _tmpTitle, _tmpArtist, _tmpPath, _tmpDuration, _tmpAlbum, _tmpPlaylistId, _tmpType, _tmpDateAdded, _tmpDateModified, _tmpDisplayName, _tmpLastlyPlayedAt, _tmpArtistKey, _tmpAlbumKey, _tmpAlbumId, _tmpArtistId, _tmpAlbumArt, _tmpDirectory, _tmpDirectoryName, _tmpIsFavorite, _tmpIsPlaying);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released in finally, as in getGenreById, so the pooled query object returns even
            // when a column lookup throws.
            _statement.release();
        }
    }

    // Paging factory of genres whose name matches a LIKE pattern, sorted Z to A. Each count is
    // recomputed by a correlated subquery over genre_songs, so it reflects the current links and
    // not the stored count column.
    @Override
    public DataSource.Factory<Integer, Genre> getGenresFactoryDesc(String query) {
        final String _sql = "SELECT g.genre_name,g.genre_id,(SELECT count(*) From genre_songs as gs where gs.genre_id=g.genre_id) as count from genre g WHERE g.genre_name LIKE ? ORDER BY g.genre_name  DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The pattern is bound as given, so the caller supplies any wildcards; for example,
        // "%rock%" matches "Hard Rock", as SQLite's LIKE ignores ASCII case by default. A null
        // query binds NULL, and LIKE NULL matches no rows.
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        return new DataSource.Factory<Integer, Genre>() {
            @Override
            public LimitOffsetDataSource<Genre> create() {
                // Watches genre_songs as well as genre, because the computed count changes
                // whenever link rows are added or removed.
                return new LimitOffsetDataSource<Genre>(__db, _statement, false, "genre_songs", "genre") {
                    @Override
                    protected List<Genre> convertRows(Cursor cursor) {
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "genre_name");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
                        final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(cursor, "count");
                        final List<Genre> _result = new ArrayList<Genre>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Genre _item;
                            final String _tmpName;
                            _tmpName = cursor.getString(_cursorIndexOfName);
                            final long _tmpId;
                            _tmpId = cursor.getLong(_cursorIndexOfId);
                            final int _tmpCount;
                            _tmpCount = cursor.getInt(_cursorIndexOfCount);
                            // The count passed to Genre is the subquery result, so a genre with no
                            // link rows gets 0.
                            _item = new Genre(_tmpId, _tmpName, _tmpCount);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    // Same filter, count subquery and watched tables as getGenresFactoryDesc, but sorted A to Z;
    // changes to one query usually belong in both.
    @Override
    public DataSource.Factory<Integer, Genre> getGenresFactory(String query) {
        final String _sql = "SELECT g.genre_name,g.genre_id,(SELECT count(*) From genre_songs as gs where gs.genre_id=g.genre_id) as count from genre g WHERE g.genre_name LIKE ? ORDER BY g.genre_name  ASC ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null query binds NULL, so the LIKE filter matches nothing and the pager sees an empty
        // list.
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        return new DataSource.Factory<Integer, Genre>() {
            @Override
            public LimitOffsetDataSource<Genre> create() {
                // A new data source is made from the same bound statement each time the previous
                // one is invalidated by a write to genre or genre_songs.
                return new LimitOffsetDataSource<Genre>(__db, _statement, false, "genre_songs", "genre") {
                    @Override
                    protected List<Genre> convertRows(Cursor cursor) {
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "genre_name");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "genre_id");
                        final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(cursor, "count");
                        final List<Genre> _result = new ArrayList<Genre>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Genre _item;
                            final String _tmpName;
                            _tmpName = cursor.getString(_cursorIndexOfName);
                            final long _tmpId;
                            _tmpId = cursor.getLong(_cursorIndexOfId);
                            final int _tmpCount;
                            _tmpCount = cursor.getInt(_cursorIndexOfCount);
                            // The Genre constructor takes id first, then name, then count, which
                            // differs from the column order in the SELECT.
                            _item = new Genre(_tmpId, _tmpName, _tmpCount);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }
}
