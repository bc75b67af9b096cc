/*
 * Implements the album queries and writes over the `albums` table on top of Room's runtime
 * classes. The constructor builds one reusable insert adapter and one shared delete-all statement.
 * The write methods run these inside a transaction that they open and close themselves. The two
 * paged search methods bind a name pattern and a sort column, then give Room's paging library a
 * factory of limit/offset data sources. The summary method returns LiveData that re-runs its count
 * query whenever `albums` changes. The lookup by id is a blocking one-shot read that returns null
 * when no row matches.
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

public final class AlbumDaoImpl implements AlbumDao {
    private final RoomDatabase database;
    /**
     * Built once in the constructor and reused by each insertAlbums call.
     */
    private final EntityInsertionAdapter insertAdapter;
    /**
     * Compiled once and handed out through acquire/release, so deleteAllAlbums must give it back
     * after each use.
     */
    private final SharedSQLiteStatement clearStatement;

    public AlbumDaoImpl(RoomDatabase database) {
        this.database = database;

        // The parameter positions bound here must follow the column order in the INSERT text.
        this.insertAdapter = new EntityInsertionAdapter<Album>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row whose key clashes with an existing one deletes that row
                // and takes its place. Inserting the same album twice therefore updates it rather
                // than failing.
                return "INSERT OR REPLACE INTO `albums`(`album_key`,`album`,`album_artist`,`album_art`,`total_songs`,`album_id`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Album value) {
                // Each nullable string is bound as SQL NULL explicitly, because bindString does
                // not accept a null value.
                if (value.getAlbumKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getAlbumKey());
                }

                if (value.getAlbum() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getAlbum());
                }

                if (value.getArtist() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getArtist());
                }

                if (value.getAlbumArt() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getAlbumArt());
                }

                // Song count and id are primitives, so they are bound directly with no null check.
                statement.bindLong(5, value.getTotalSongs());
                statement.bindLong(6, value.getAlbumId());
            }
        };
        // Kept in a field so deleteAllAlbums can acquire and release the same compiled statement.
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM albums";
                return query;
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM albums WHERE album_key= ?";
                return query;
            }
        };
    }

    @Override
    public DataSource.Factory<Integer, Album> searchAlbumsFactory(String pattern, String sortField) {
        // Only one CASE produces values; the others give NULL for every row and so tie. For
        // example, sortField "album" makes the first CASE all NULL, the second sorts by album
        // descending, and the third is all NULL. A sortField that matches none of the three leaves
        // the order undefined.
        String query = "SELECT * from albums WHERE album LIKE ? ORDER BY CASE when ? = 'total_songs' then total_songs end DESC, CASE when ? = 'album' then album end DESC, CASE when ? = 'album_artist' then album_artist end DESC";
        // 4 is the count of ? placeholders: the pattern, then the sort field three times.
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(query, 4);

        // The pattern is used with LIKE as given, so the caller must add any % wildcards. A null
        // pattern makes LIKE yield NULL, which returns no rows.
        if (pattern == null)
            roomSQLiteQuery.bindNull(1);
        else roomSQLiteQuery.bindString(1, pattern);
        // The same sortField is bound to each of the three CASE tests. A null value makes every
        // comparison NULL, so no sort key applies.
        if (sortField == null)
            roomSQLiteQuery.bindNull(2);
        else roomSQLiteQuery.bindString(2, sortField);
        if (sortField == null)
            roomSQLiteQuery.bindNull(3);
        else roomSQLiteQuery.bindString(3, sortField);
        if (sortField == null)
            roomSQLiteQuery.bindNull(4);
        else roomSQLiteQuery.bindString(4, sortField);

        // The query is bound once, and every data source this factory creates reuses the same
        // bound statement.
        return new DataSource.Factory<Integer, Album>() {
            @Override
            public LimitOffsetDataSource<Album> create() {
                // Watching the `albums` table invalidates the data source when the table changes,
                // and paging then asks the factory for a fresh one. The false argument means pages
                // are not loaded inside a transaction.
                return new LimitOffsetDataSource<Album>(database, roomSQLiteQuery, false, new String[]{"albums"}) {
                    @Override
                    protected List<Album> convertRows(Cursor cursor) {
                        // Column positions are looked up by name once per page rather than once
                        // per row. A missing column throws instead of reading the wrong field.
                        final int _cursorIndexOfAlbumKey = CursorUtil.getColumnIndexOrThrow(cursor, "album_key");
                        final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(cursor, "album");
                        final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(cursor, "album_artist");
                        final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(cursor, "album_art");
                        final int _cursorIndexOfTotalSongs = CursorUtil.getColumnIndexOrThrow(cursor, "total_songs");
                        final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
                        // The cursor's row count is used as the list capacity, since each row
                        // becomes exactly one Album.
                        final List<Album> _result = new ArrayList<Album>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Album _item;
                            final String _tmpAlbumKey;
                            _tmpAlbumKey = cursor.getString(_cursorIndexOfAlbumKey);
                            final String _tmpAlbum;
                            _tmpAlbum = cursor.getString(_cursorIndexOfAlbum);
                            final String _tmpAlbumArtist;
                            _tmpAlbumArtist = cursor.getString(_cursorIndexOfArtist);
                            final String _tmpAlbumArt;
                            _tmpAlbumArt = cursor.getString(_cursorIndexOfAlbumArt);
                            final int _tmpTotalSongs;
                            _tmpTotalSongs = cursor.getInt(_cursorIndexOfTotalSongs);
                            final long _tmpAlbumId;
                            _tmpAlbumId = cursor.getLong(_cursorIndexOfAlbumId);
                            // Constructor arguments follow the table's column order: key, title,
                            // artist, art, song count, id.
                            _item = new Album(_tmpAlbumKey, _tmpAlbum, _tmpAlbumArtist, _tmpAlbumArt, _tmpTotalSongs, _tmpAlbumId);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

    @Override
    public void insertAlbums(List<Album> albumList) {
        // Room checks that no suspending transaction is active before this blocking write.
        database.assertNotSuspendingTransaction();
        // One transaction covers the whole list, so all rows are committed together. If any insert
        // throws, none of them are kept.
        database.beginTransaction();

        try {
            insertAdapter.insert(albumList);
            // This is reached only if the insert did not throw. Without it, endTransaction rolls
            // back.
            database.setTransactionSuccessful();
        } finally {
            // Runs on both success and failure, so the transaction is never left open.
            database.endTransaction();
        }
    }

    @Override
    public void deleteAllAlbums() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction opens and released in the finally
        // block, so the next caller can reuse it.
        final SupportSQLiteStatement statement = clearStatement.acquire();

        database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after the transaction has ended, so the same compiled statement is not
            // handed out while it is still in use.
            clearStatement.release(statement);
        }
    }

    @Override
    public LiveData<LibrarySummary> getAlbumsSummary() {
        // COUNT(*) with no GROUP BY always yields one row. The subquery has no ORDER BY or LIMIT,
        // so SQLite uses the first non-empty art path it happens to find, or NULL if no album has
        // art.
        final String _sql = "SELECT COUNT(*) as count, (SELECT albums.album_art as albumPath FROM albums WHERE albums.album_art != '' AND albums.album_art IS NOT NULL) as albumPath from albums";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The callable runs again each time `albums` changes while the LiveData is observed. The
        // statement has no parameters, so it is bound once and reused.
        return database.getInvalidationTracker().createLiveData(new String[]{"albums"}, false, new Callable<LibrarySummary>() {
            @Override
            public LibrarySummary call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    final int _cursorIndexOfAlbumPath = CursorUtil.getColumnIndexOrThrow(_cursor, "albumPath");
                    final LibrarySummary _result;
                    // If no row comes back, the LiveData emits null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpArtworkPath;
                        final int _tmpSongCount;
                        _tmpSongCount = _cursor.getInt(_cursorIndexOfCount);
                        // getString returns null when the subquery found no artwork, so
                        // LibrarySummary may receive a null path.
                        _tmpArtworkPath = _cursor.getString(_cursorIndexOfAlbumPath);
                        _result = new LibrarySummary(_tmpSongCount, _tmpArtworkPath);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is returned only when the callable is garbage-collected,
                // because the LiveData may run it again at any time before then.
                _statement.release();
            }
        });
    }

    @Override
    public Album getAlbumById(long id) {
        // Only the first matching row is read. If several rows share album_id, which one is
        // returned depends on SQLite's row order.
        final String _sql = "SELECT * from albums WHERE album_id= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // This is a blocking read on the calling thread, checked the same way as the writes.
        database.assertNotSuspendingTransaction();

        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
            final int _cursorIndexOfAlbumKey = CursorUtil.getColumnIndexOrThrow(_cursor, "album_key");
            final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
            final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "album_artist");
            final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(_cursor, "album_art");
            final int _cursorIndexOfTotalSongs = CursorUtil.getColumnIndexOrThrow(_cursor, "total_songs");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
            final Album _result;
            // When no album has this id, the method returns null rather than throwing.
            if (_cursor.moveToFirst()) {
                final String _tmpAlbumKey;
                _tmpAlbumKey = _cursor.getString(_cursorIndexOfAlbumKey);
                final String _tmpAlbum;
                _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
                final String _tmpArtist;
                _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
                final String _tmpAlbumArt;
                _tmpAlbumArt = _cursor.getString(_cursorIndexOfAlbumArt);
                final int _tmpTotalSongs;
                _tmpTotalSongs = _cursor.getInt(_cursorIndexOfTotalSongs);
                final long _tmpAlbumId;
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                _result = new Album(_tmpAlbumKey, _tmpAlbum, _tmpArtist, _tmpAlbumArt, _tmpTotalSongs, _tmpAlbumId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Closing the cursor and then releasing the statement returns it to Room's pool. This
            // runs even if reading a column throws.
            _statement.release();
        }
    }

    @Override
    public DataSource.Factory<Integer, Album> searchAlbumsAscFactory(String pattern, String sortField) {
        // This is the same CASE-based sort as searchAlbumsFactory, but every key sorts ascending.
        // For example, sortField "total_songs" puts albums with the fewest songs first.
        String query = "SELECT * from albums WHERE album LIKE ? ORDER BY CASE when ? = 'total_songs' then total_songs end ASC, CASE when ? = 'album' then album end ASC, CASE when ? = 'album_artist' then album_artist end ASC";
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(query, 4);

        // Binding follows the same rules as the descending variant: a null pattern matches
        // nothing, and the caller must supply any wildcards.
        if (pattern == null)
            roomSQLiteQuery.bindNull(1);
        else roomSQLiteQuery.bindString(1, pattern);
        if (sortField == null)
            roomSQLiteQuery.bindNull(2);
        else roomSQLiteQuery.bindString(2, sortField);
        if (sortField == null)
            roomSQLiteQuery.bindNull(3);
        else roomSQLiteQuery.bindString(3, sortField);
        if (sortField == null)
            roomSQLiteQuery.bindNull(4);
        else roomSQLiteQuery.bindString(4, sortField);

        // Each created data source again reuses the one bound query and is invalidated when
        // `albums` changes.
        return new DataSource.Factory<Integer, Album>() {
            @Override
            public LimitOffsetDataSource<Album> create() {
                return new LimitOffsetDataSource<Album>(database, roomSQLiteQuery, false, new String[]{"albums"}) {
                    @Override
                    protected List<Album> convertRows(Cursor cursor) {
                        final int _cursorIndexOfAlbumKey = CursorUtil.getColumnIndexOrThrow(cursor, "album_key");
                        final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(cursor, "album");
                        final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(cursor, "album_artist");
                        final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(cursor, "album_art");
                        final int _cursorIndexOfTotalSongs = CursorUtil.getColumnIndexOrThrow(cursor, "total_songs");
                        final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
                        // Rows map to Album objects in the same order as in the descending
                        // factory.
                        final List<Album> _result = new ArrayList<Album>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Album _item;
                            final String _tmpAlbumKey;
                            _tmpAlbumKey = cursor.getString(_cursorIndexOfAlbumKey);
                            final String _tmpAlbum;
                            _tmpAlbum = cursor.getString(_cursorIndexOfAlbum);
                            final String _tmpAlbumArtist;
                            _tmpAlbumArtist = cursor.getString(_cursorIndexOfArtist);
                            final String _tmpAlbumArt;
                            _tmpAlbumArt = cursor.getString(_cursorIndexOfAlbumArt);
                            final int _tmpTotalSongs;
                            _tmpTotalSongs = cursor.getInt(_cursorIndexOfTotalSongs);
                            final long _tmpAlbumId;
                            _tmpAlbumId = cursor.getLong(_cursorIndexOfAlbumId);
                            _item = new Album(_tmpAlbumKey, _tmpAlbum, _tmpAlbumArtist, _tmpAlbumArt, _tmpTotalSongs, _tmpAlbumId);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

}
