/*
 * Implements the artist queries and writes over the `artists` table using Room's runtime classes.
 * The constructor prepares a reusable upsert adapter and a shared delete-all statement. The insert
 * and clear methods each run one statement batch inside their own transaction. The two paged
 * factories filter by a name pattern and sort on a caller-chosen column, ascending or descending.
 * getArtistsByName and getArtistById are blocking one-shot reads. The summary LiveData counts
 * artists and picks one artwork path by joining through songs to albums, and it re-runs when any
 * of those three tables changes.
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

public final class ArtistDaoImpl implements ArtistDao {
    private final RoomDatabase database;

    /**
     * Created once in the constructor and reused by insertArtists for every element of the list.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Shared by clearArtists, which must release it after each use so later calls can acquire it
     * again.
     */
    private final SharedSQLiteStatement clearStatement;

    public ArtistDaoImpl(RoomDatabase database) {
        this.database = database;

        // The binding order here must follow the column list in the INSERT text, from artist_id
        // through artist_key.
        this.insertAdapter = new EntityInsertionAdapter<Artist>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that clashes with an existing key replace that row.
                // Re-inserting a scanned artist therefore updates its counts instead of failing.
                return "INSERT OR REPLACE INTO `artists`(`artist_id`,`artist_name`,`total_albums`,`total_tracks`,`artist_key`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Artist value) {
                // The id is a primitive long and is always bound. Only the name and key may be
                // bound as NULL.
                statement.bindLong(1, value.getArtistId());
                if (value.getArtistName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getArtistName());
                }
                // Album and track totals are bound as longs, so the int values widen without any
                // loss.
                statement.bindLong(3, value.getTotalAlbums());
                statement.bindLong(4, value.getTotalTracks());
                if (value.getArtistKey() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getArtistKey());
                }
            }
        };
        // Stored in a field so clearArtists can acquire and release the same compiled statement.
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM artists";
                return query;
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String query = "DELETE FROM artists WHERE artist_key= ?";
                return query;
            }
        };
    }

    @Override
    public LiveData<LibrarySummary> getArtistSummary() {
        // The outer COUNT(*) counts artist rows and always yields one row. The LEFT JOINs carry
        // each artist to its songs' albums. `album_art != ''` also drops rows where the join found
        // no album, since NULL compared with '' is not true. Sorting by artist_name descending
        // with LIMIT 1 takes art from the last name alphabetically: of "Abba" and "Zed", both with
        // art, Zed's is used. If that artist has several albums with art, which one is picked is
        // not fixed.
        final String _sql = "SELECT COUNT(*) as count, (SELECT albums.album_art as albumPath FROM artists ar LEFT JOIN songs s ON ar.artist_id = s.artist_id LEFT JOIN albums ON s.album_id = albums.album_id  WHERE albums.album_art!='' ORDER BY ar.artist_name DESC LIMIT 1) as albumPath FROM artists";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // All three tables are watched, because the artwork subquery reads songs and albums as
        // well as artists.
        return database.getInvalidationTracker().createLiveData(new String[]{"artists",
                "songs",
                "albums"}, false, new Callable<LibrarySummary>() {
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
                        // The path is null when no artist has a song linked to an album with
                        // non-empty art.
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
                // The pooled statement is returned only when the callable is collected, since the
                // LiveData can re-run it at any time until then.
                _statement.release();
            }
        });
    }

    @Override
    public void insertArtists(List<Artist> artistList) {
        // Room checks that no suspending transaction is active before this blocking write.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(artistList);
            // The commit is marked only after every artist was inserted. A throw skips this step,
            // and endTransaction then rolls the whole batch back.
            database.setTransactionSuccessful();
        } finally {
            // Always closes the transaction, whether it committed or rolled back.
            database.endTransaction();
        }
    }


    @Override
    public DataSource.Factory<Integer, Artist> getArtistsFactoryDesc(String pattern, String sortField) {
        // Only the CASE whose name equals sortField produces values; the other two give NULL for
        // all rows and so act as ties. For example, sortField "total_albums" orders artists from
        // most albums to fewest. An unknown or null sortField leaves the order undefined.
        String query = "SELECT * from artists WHERE artist_name LIKE ? ORDER BY CASE when ? = 'total_tracks' then total_tracks end DESC, CASE when ? = 'total_albums' then total_albums end DESC, CASE when ? = 'artist_name' then artist_name end DESC";
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(query, 4);

        // The pattern goes straight into LIKE, so the caller supplies any % wildcards. A null
        // pattern matches no rows.
        if (pattern == null)
            roomSQLiteQuery.bindNull(1);
        else roomSQLiteQuery.bindString(1, pattern);
        // The same sortField fills the three CASE placeholders, at positions 2, 3 and 4.
        if (sortField == null)
            roomSQLiteQuery.bindNull(2);
        else roomSQLiteQuery.bindString(2, sortField);
        if (sortField == null)
            roomSQLiteQuery.bindNull(3);
        else roomSQLiteQuery.bindString(3, sortField);
        if (sortField == null)
            roomSQLiteQuery.bindNull(4);
        else roomSQLiteQuery.bindString(4, sortField);

        // The query is bound once here, and every data source the factory creates shares it.
        return new DataSource.Factory<Integer, Artist>() {
            @Override
            public LimitOffsetDataSource<Artist> create() {
                // The data source is invalidated when `artists` changes, so the pager rebuilds it
                // through create().
                return new LimitOffsetDataSource<Artist>(database, roomSQLiteQuery, false, new String[]{"artists"}) {
                    @Override
                    protected List<Artist> convertRows(Cursor cursor) {
                        // Column indexes are resolved once per page. getColumnIndexOrThrow throws
                        // if the result set lacks a column.
                        final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(cursor, "artist_id");
                        final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(cursor, "artist_name");
                        final int _cursorIndexOfTotalAlbums = CursorUtil.getColumnIndexOrThrow(cursor, "total_albums");
                        final int _cursorIndexOfTotalTracks = CursorUtil.getColumnIndexOrThrow(cursor, "total_tracks");
                        final int _cursorIndexOfArtistKey = CursorUtil.getColumnIndexOrThrow(cursor, "artist_key");
                        // Capacity equals the cursor's row count, since each row becomes one
                        // Artist.
                        final List<Artist> _result = new ArrayList<Artist>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final Artist _item;
                            final long _tmpArtistId;
                            _tmpArtistId = cursor.getLong(_cursorIndexOfArtistId);
                            final String _tmpArtistName;
                            _tmpArtistName = cursor.getString(_cursorIndexOfArtistName);
                            final int _tmpTotalAlbums;
                            _tmpTotalAlbums = cursor.getInt(_cursorIndexOfTotalAlbums);
                            final int _tmpTotalTracks;
                            _tmpTotalTracks = cursor.getInt(_cursorIndexOfTotalTracks);
                            final String _tmpArtistKey;
                            _tmpArtistKey = cursor.getString(_cursorIndexOfArtistKey);
                            // Constructor arguments follow the table's column order: id, name,
                            // album total, track total, key.
                            _item = new Artist(_tmpArtistId, _tmpArtistName, _tmpTotalAlbums, _tmpTotalTracks, _tmpArtistKey);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }


    @Override
    public void clearArtists() {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction opens and given back in the
        // finally block.
        final SupportSQLiteStatement statement = clearStatement.acquire();

        database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after endTransaction so the statement is not reused while the delete is
            // still in progress.
            clearStatement.release(statement);
        }
    }

    @Override
    public List<Artist> getArtistsByName(String artistKey) {
        // Despite the parameter name, the bound value is matched against artist_name with LIKE, so
        // any wildcards must already be in the argument. Results come back in ascending name
        // order.
        final String _sql = "SELECT * from artists where artist_name like ? ORDER BY artist_name ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument makes LIKE NULL, and the method then returns an empty list.
        if (artistKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, artistKey);
        }
        database.assertNotSuspendingTransaction();

        // This is a blocking query on the caller's thread, guarded by the check above.
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
            final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
            final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
            final int _cursorIndexOfTotalAlbums = CursorUtil.getColumnIndexOrThrow(_cursor, "total_albums");
            final int _cursorIndexOfTotalTracks = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tracks");
            final int _cursorIndexOfArtistKey = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_key");
            // Rows are read in the order of the ORDER BY clause. An empty result gives an empty
            // list, never null.
            final List<Artist> _result = new ArrayList<Artist>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Artist _item;
                final long _tmpArtistId;
                _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                final String _tmpArtistName;
                _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                final int _tmpTotalAlbums;
                _tmpTotalAlbums = _cursor.getInt(_cursorIndexOfTotalAlbums);
                final int _tmpTotalTracks;
                _tmpTotalTracks = _cursor.getInt(_cursorIndexOfTotalTracks);
                final String _tmpArtistKey;
                _tmpArtistKey = _cursor.getString(_cursorIndexOfArtistKey);
                _item = new Artist(_tmpArtistId, _tmpArtistName, _tmpTotalAlbums, _tmpTotalTracks, _tmpArtistKey);
                _result.add(_item);
            }
            // The finally block below closes the cursor and releases the statement even after the
            // list is returned.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Artist getArtistById(long artistId) {
        // Only the first matching row is read. If several rows share artist_id, the one returned
        // depends on SQLite's row order.
        final String _sql = "SELECT * from artists WHERE artist_id= ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, artistId);
        database.assertNotSuspendingTransaction();

        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
            final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_id");
            final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
            final int _cursorIndexOfTotalAlbums = CursorUtil.getColumnIndexOrThrow(_cursor, "total_albums");
            final int _cursorIndexOfTotalTracks = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tracks");
            final int _cursorIndexOfArtistKey = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_key");
            final Artist _result;
            // moveToFirst returns false when nothing matches, and in that case the method returns
            // null.
            if (_cursor.moveToFirst()) {
                final long _tmpArtistId;
                _tmpArtistId = _cursor.getLong(_cursorIndexOfArtistId);
                final String _tmpArtistName;
                _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                final int _tmpTotalAlbums;
                _tmpTotalAlbums = _cursor.getInt(_cursorIndexOfTotalAlbums);
                final int _tmpTotalTracks;
                _tmpTotalTracks = _cursor.getInt(_cursorIndexOfTotalTracks);
                final String _tmpArtistKey;
                _tmpArtistKey = _cursor.getString(_cursorIndexOfArtistKey);
                _result = new Artist(_tmpArtistId, _tmpArtistName, _tmpTotalAlbums, _tmpTotalTracks, _tmpArtistKey);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Releasing the statement returns it to Room's pool for the next acquire. This runs
            // even if reading a column fails.
            _statement.release();
        }
    }

    @Override
    public DataSource.Factory<Integer, Artist> getArtistsFactory(String pattern, String sortField) {
        // This is the ascending twin of getArtistsFactoryDesc. For example, sortField
        // "total_tracks" lists artists with the fewest tracks first.
        String query = "SELECT * from artists WHERE artist_name LIKE ? ORDER BY CASE when ? = 'total_tracks' then total_tracks end ASC, CASE when ? = 'total_albums' then total_albums end ASC, CASE when ? = 'artist_name' then artist_name end ASC";
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire(query, 4);

        if (pattern == null)
            roomSQLiteQuery.bindNull(1);
        else roomSQLiteQuery.bindString(1, pattern);
        // The sort field is bound three times, once for each CASE comparison, as in the descending
        // variant.
        if (sortField == null)
            roomSQLiteQuery.bindNull(2);
        else roomSQLiteQuery.bindString(2, sortField);
        if (sortField == null)
            roomSQLiteQuery.bindNull(3);
        else roomSQLiteQuery.bindString(3, sortField);
        if (sortField == null)
            roomSQLiteQuery.bindNull(4);
        else roomSQLiteQuery.bindString(4, sortField);

        return new DataSource.Factory<Integer, Artist>() {
            @Override
            public LimitOffsetDataSource<Artist> create() {
                // Like the descending factory, each data source shares the single bound query and
                // watches only `artists`.
                return new LimitOffsetDataSource<Artist>(database, roomSQLiteQuery, false, new String[]{"artists"}) {
                    @Override
                    protected List<Artist> convertRows(Cursor cursor) {
                        final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(cursor, "artist_id");
                        final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(cursor, "artist_name");
                        final int _cursorIndexOfTotalAlbums = CursorUtil.getColumnIndexOrThrow(cursor, "total_albums");
                        final int _cursorIndexOfTotalTracks = CursorUtil.getColumnIndexOrThrow(cursor, "total_tracks");
                        final int _cursorIndexOfArtistKey = CursorUtil.getColumnIndexOrThrow(cursor, "artist_key");
                        final List<Artist> _result = new ArrayList<Artist>(cursor.getCount());
                        // Each row is turned into an Artist in the same column order as the other
                        // artist readers.
                        while (cursor.moveToNext()) {
                            final Artist _item;
                            final long _tmpArtistId;
                            _tmpArtistId = cursor.getLong(_cursorIndexOfArtistId);
                            final String _tmpArtistName;
                            _tmpArtistName = cursor.getString(_cursorIndexOfArtistName);
                            final int _tmpTotalAlbums;
                            _tmpTotalAlbums = cursor.getInt(_cursorIndexOfTotalAlbums);
                            final int _tmpTotalTracks;
                            _tmpTotalTracks = cursor.getInt(_cursorIndexOfTotalTracks);
                            final String _tmpArtistKey;
                            _tmpArtistKey = cursor.getString(_cursorIndexOfArtistKey);
                            _item = new Artist(_tmpArtistId, _tmpArtistName, _tmpTotalAlbums, _tmpTotalTracks, _tmpArtistKey);
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

}
