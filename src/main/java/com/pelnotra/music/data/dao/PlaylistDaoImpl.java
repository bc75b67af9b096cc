/*
 * Reads and writes playlists and their track memberships in a Room database, using the playlists
 * and playlistTracks tables and joining songs and albums for track listings. Inserts go through
 * insertion adapters, and single-statement writes go through reusable shared statements; each runs
 * in its own transaction that commits only if the statement completes without throwing. Reads come
 * in three shapes: blocking lookups that open a cursor, map rows into Playlist or Song objects and
 * close it; a LiveData summary that reruns when playlists changes; and paging factories whose data
 * sources page through a bound query and are invalidated by writes to the tables they name. The
 * stored paths_count column is written by playlist inserts and recomputed by updatePathsCount,
 * while the paging playlist queries count tracks themselves. Track deletions here leave
 * paths_count unchanged until updatePathsCount runs.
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
 * Builds one insertion adapter per entity and one shared statement per write query in the
 * constructor, then reuses them for the object's lifetime, so each write does not build its SQL
 * again.
 */
public final class PlaylistDaoImpl implements PlaylistDao {
  /**
   * Every query, transaction and LiveData or paging invalidation in this class goes through this
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Writes Playlist rows with INSERT OR REPLACE, so a row whose key already exists is deleted and
   * replaced instead of making the insert fail.
   */
  private final EntityInsertionAdapter<Playlist> __insertionAdapterOfPlaylist;

  /**
   * Writes PlaylistTrack rows with INSERT OR REPLACE, so re-inserting a track with an existing key
   * overwrites that membership row instead of failing.
   */
  private final EntityInsertionAdapter<PlaylistTrack> __insertionAdapterOfPlaylistTrack;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTitle;

  private final SharedSQLiteStatement __preparedStmtOfDeletePlaylist;

  /**
   * Recomputes one playlist's stored paths_count from playlistTracks; used only by
   * updatePathsCount.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePathsCount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTracksByPlaylist;

  /**
   * Same DELETE text as __preparedStmtOfRemoveTrackByMediaStoreId; this one backs
   * removeTrackByMediaStoreId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTrackByMediaStoreId;

  /**
   * Backs removeTrackFromAllPlaylists; holding it separately lets that method acquire its own
   * statement object.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveTrackByMediaStoreId;

  /**
   * Only stores the database and creates the adapters and shared statements. Each createQuery
   * below supplies SQL text that Room compiles when the statement is first acquired.
   */
  public PlaylistDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylist = new EntityInsertionAdapter<Playlist>(__db) {
      @Override
      public String createQuery() {
        // The column order in this SQL fixes the bind indexes 1 to 5 used in bind below, so
        // reordering columns here means renumbering every bind call.
        return "INSERT OR REPLACE INTO `playlists`(`play_list_id`,`title`,`date_added`,`date_modified`,`paths_count`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Playlist value) {
        // The id and paths_count are primitives bound directly. The three string fields get
        // bindNull when absent, so a missing title or date is stored as SQL NULL rather than
        // failing.
        stmt.bindLong(1, value.getPlayListId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDate_added() == null) {
          stmt.bindNull(3);
        } else {
          // Dates are bound as text, so any ordering on date_added or date_modified in the queries
          // below is a string comparison.
          stmt.bindString(3, value.getDate_added());
        }
        if (value.getDate_modified() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate_modified());
        }
        // The paths_count written here is whatever the Playlist carries; it is not recounted from
        // playlistTracks at insert time.
        stmt.bindLong(5, value.getPathsCount());
      }
    };
    this.__insertionAdapterOfPlaylistTrack = new EntityInsertionAdapter<PlaylistTrack>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `playlistTracks`(`id`,`playlist_id`,`media_store_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistTrack value) {
        // A null id is bound as SQL NULL instead of a number, so the insert carries no key value
        // for that column.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Both foreign values are primitives, so a membership row always carries a playlist id and
        // a media store id.
        stmt.bindLong(2, value.getPlaylistId());
        stmt.bindLong(3, value.getMediaStoreId());
      }
    };
    this.__preparedStmtOfUpdateTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Positional arguments: 1 is the new title and 2 selects the playlist by play_list_id;
        // renamePlaylist binds them in that order.
        final String _query = "UPDATE playlists SET title=? where play_list_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePlaylist = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This SQL touches only the playlists table; membership rows in playlistTracks are removed
        // separately through removePlaylistTracks.
        final String _query = "DELETE FROM playlists WHERE play_list_id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePathsCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder feeds the subquery that counts membership rows and the second
        // selects the playlist to update; updatePathsCount binds the same id to both.
        final String _query = "UPDATE playlists set paths_count = (SELECT count(playlist_id) from playlistTracks where playlist_id = ?) where  play_list_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTracksByPlaylist = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every membership row of one playlist and leaves the playlist row itself in place.
        final String _query = "DELETE FROM playlistTracks WHERE playlist_id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTrackByMediaStoreId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on media_store_id alone, so a song is removed from every playlist that contains
        // it.
        final String _query = "DELETE FROM playlistTracks WHERE media_store_id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveTrackByMediaStoreId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same statement text as the one above; both remove a song from all playlists at once.
        final String _query = "DELETE FROM playlistTracks WHERE media_store_id = ? ";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces a single playlist row inside its own transaction.
   */
  @Override
  public void insertPlaylist(final Playlist playlist) {
    // Room check run before blocking database work; it throws instead of running inside an active
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaylist.insert(playlist);
      // Reached only if the insert did not throw. Without it, endTransaction in the finally block
      // rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces a batch of playlists in one transaction, so either every row lands or, on
   * any exception, none does. An empty list commits a transaction that changes nothing.
   */
  @Override
  public void insertPlaylists(final List<Playlist> playlists) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaylist.insert(playlists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces membership rows in one transaction. The stored paths_count of the affected
   * playlists is not touched, so callers that rely on it need updatePathsCount afterwards.
   */
  @Override
  public void insertPlaylistTracks(final List<PlaylistTrack> playlistTracks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaylistTrack.insert(playlistTracks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets the playlist's stored paths_count to the number of its rows in playlistTracks. For
   * example, playlist 7 with three membership rows gets paths_count 3. The return value is the
   * number of playlist rows changed: 1 if playlist 7 exists, 0 if it does not.
   */
  @Override
  public int updatePathsCount(final long playlistId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts. It is released in
    // the finally block after endTransaction, so it becomes reusable even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePathsCount.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, playlistId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, playlistId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the affected row count, which is passed back to the caller
      // only after the transaction is marked successful.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePathsCount.release(_stmt);
    }
  }

  /**
   * Deletes the playlist row by id. An unknown id deletes nothing and raises no error, and the
   * count of deleted rows is discarded.
   */
  @Override
  public void deletePlaylist(final long playlistId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlaylist.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, playlistId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePlaylist.release(_stmt);
    }
  }

  /**
   * Renames a playlist in place. Argument order matters: title binds to the first placeholder and
   * the id to the second. A null title is stored as SQL NULL, and getPlaylistByTitle can then
   * never find that row, because = NULL never matches.
   */
  @Override
  public void renamePlaylist(final String title, final long playlistId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTitle.acquire();
    int _argIndex = 1;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, playlistId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTitle.release(_stmt);
    }
  }

  /**
   * Deletes every playlistTracks row holding this media store id, across all playlists rather than
   * just one. The stored paths_count of those playlists is not refreshed here.
   */
  @Override
  public void removeTrackByMediaStoreId(final long mediaStoreId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTrackByMediaStoreId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mediaStoreId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTrackByMediaStoreId.release(_stmt);
    }
  }

  /**
   * Runs the same DELETE as removeTrackByMediaStoreId through its own shared statement, so both
   * methods have the same effect on the tables.
   */
  @Override
  public void removeTrackFromAllPlaylists(final long mediaStoreId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveTrackByMediaStoreId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mediaStoreId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveTrackByMediaStoreId.release(_stmt);
    }
  }

  /**
   * Empties one playlist by deleting all of its membership rows. The playlist row and its stored
   * paths_count stay as they were.
   */
  @Override
  public void removePlaylistTracks(final long playlistId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTracksByPlaylist.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, playlistId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTracksByPlaylist.release(_stmt);
    }
  }

  /**
   * Returns observable playlist totals. Room reruns the query whenever the playlists table is
   * invalidated while the LiveData has observers, so writes from the methods above refresh it.
   */
  @Override
  public LiveData<LibrarySummary> getPlaylistsSummary() {
    // COUNT(*) without GROUP BY always yields exactly one row, even on an empty table, where it
    // gives count 0. albumPath is a constant empty string that fills LibrarySummary's second
    // field.
    final String _sql = "SELECT COUNT(*) as count, '' as albumPath from playlists";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list names what to watch. false means the callable is not run inside a
    // transaction. The same _statement is reused for every rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"playlists"}, false, new Callable<LibrarySummary>() {
      @Override
      public LibrarySummary call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfAlbumPath = CursorUtil.getColumnIndexOrThrow(_cursor, "albumPath");
          final LibrarySummary _result;
          // Because of the single-row COUNT, this branch is taken whenever the query runs, so the
          // null branch below is reached only if the cursor holds no row.
          if(_cursor.moveToFirst()) {
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final String _tmpAlbumPath;
            _tmpAlbumPath = _cursor.getString(_cursorIndexOfAlbumPath);
            _result = new LibrarySummary(_tmpCount,_tmpAlbumPath);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the statement is kept for the next
          // invalidation.
          _cursor.close();
        }
      }

      // The statement is reused for every rerun, so it can only be returned to Room's pool when
      // the callable itself is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Pages playlists whose title matches a LIKE pattern, sorted descending by the column named in
   * sortBy. Each row's paths_count is computed from playlistTracks by the query rather than read
   * from the stored column.
   */
  @Override
  public DataSource.Factory<Integer, Playlist> getPlaylistsFactoryDesc(final String playlistTitle,
      final String sortBy) {
    // The LEFT JOIN with GROUP BY gives one row per playlist. count(pt.playlist_id) skips the NULL
    // produced when a playlist has no tracks, so an empty playlist gets 0. Each CASE returns its
    // column only when sortBy equals that name and NULL otherwise, so only one ORDER BY term
    // varies. For example, sortBy 'date_added' makes the first term NULL for all rows and sorts by
    // date_added DESC. An unmatched or null sortBy leaves every term NULL and the order
    // unspecified. The 'paths_count' term uses the table's stored column pl.paths_count.
    final String _sql = "SELECT  pl.play_list_id,pl.title,pl.date_added,pl.date_modified,count(pt.playlist_id) as paths_count From playlists pl LEFT JOIN playlisttracks pt ON pl.play_list_id=pt.playlist_id WHERE pl.title LIKE ? GROUP BY (pl.play_list_id) ORDER BY case when ?='title' then pl.title end DESC,case when ?='date_added' then pl.date_added end DESC,case when ?='date_modified' then pl.date_modified end DESC,case when ?='paths_count' then pl.paths_count end DESC";
    // Five placeholders: one for the title pattern and four for the repeated sortBy value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // The title is used as a LIKE pattern exactly as given, so callers add wildcards themselves,
    // for example "%rock%". A null pattern makes LIKE yield NULL and filters out every row.
    if (playlistTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playlistTitle);
    }
    // sortBy fills placeholders 2 to 5 because each CASE compares against it separately. A null
    // sortBy is bound as NULL, and ?='title' is then never true.
    _argIndex = 2;
    if (sortBy == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortBy);
    }
    _argIndex = 3;
    if (sortBy == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortBy);
    }
    _argIndex = 4;
    if (sortBy == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortBy);
    }
    _argIndex = 5;
    if (sortBy == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortBy);
    }
    // Each create() builds a new data source, and all of them share the one bound _statement. The
    // statement is not released here.
    return new DataSource.Factory<Integer, Playlist>() {
      @Override
      public LimitOffsetDataSource<Playlist> create() {
        // The data source adds LIMIT and OFFSET to the query for each page and watches playlists
        // and playlisttracks. A write to either table invalidates it, and the pager then calls
        // create() for a fresh one. false means rows are not loaded in a transaction.
        return new LimitOffsetDataSource<Playlist>(__db, _statement, false, "playlists","playlisttracks") {
          @Override
          protected List<Playlist> convertRows(Cursor cursor) {
            final int _cursorIndexOfPlayListId = CursorUtil.getColumnIndexOrThrow(cursor, "play_list_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(cursor, "date_modified");
            final int _cursorIndexOfPathsCount = CursorUtil.getColumnIndexOrThrow(cursor, "paths_count");
            final List<Playlist> _result = new ArrayList<Playlist>(cursor.getCount());
            while (cursor.moveToNext()) {
              final Playlist _item;
              final long _tmpPlayListId;
              _tmpPlayListId = cursor.getLong(_cursorIndexOfPlayListId);
              final String _tmpTitle;
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              final String _tmpDateAdded;
              _tmpDateAdded = cursor.getString(_cursorIndexOfDateAdded);
              final String _tmpDateModified;
              _tmpDateModified = cursor.getString(_cursorIndexOfDateModified);
              final int _tmpPathsCount;
              // This reads the result column aliased paths_count, which is the live count from the
              // join, not the value stored in the playlists table.
              _tmpPathsCount = cursor.getInt(_cursorIndexOfPathsCount);
              _item = new Playlist(_tmpPlayListId,_tmpTitle,_tmpDateAdded,_tmpDateModified,_tmpPathsCount);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Same filter, grouping and count as getPlaylistsFactoryDesc, but every sort term is ascending.
   * SQLite places NULL values first in ascending order, so playlists with a null sort column come
   * first here and last in the descending variant.
   */
  @Override
  public DataSource.Factory<Integer, Playlist> getPlaylistsFactory(final String playlistTitle,
      final String sortBy) {
    // Only the ASC keywords differ from the descending query; the placeholders and their binding
    // order are identical.
    final String _sql = "SELECT  pl.play_list_id,pl.title,pl.date_added,pl.date_modified,count(pt.playlist_id) as paths_count From playlists pl LEFT JOIN playlisttracks pt ON pl.play_list_id=pt.playlist_id WHERE pl.title LIKE ? GROUP BY (pl.play_list_id) ORDER BY case when ?='title' then pl.title end ASC,case when ?='date_added' then pl.date_added end ASC,case when ?='date_modified' then pl.date_modified end ASC,case when ?='paths_count' then pl.paths_count end ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (playlistTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playlistTitle);
    }
    _argIndex = 2;
    if (sortBy == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortBy);
    }
    _argIndex = 3;
    if (sortBy == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortBy);
    }
    _argIndex = 4;
    if (sortBy == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortBy);
    }
    _argIndex = 5;
    if (sortBy == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortBy);
    }
    return new DataSource.Factory<Integer, Playlist>() {
      @Override
      public LimitOffsetDataSource<Playlist> create() {
        // Invalidation covers the same two tables as the descending factory, so adding or removing
        // tracks refreshes the counted paths_count on screen.
        return new LimitOffsetDataSource<Playlist>(__db, _statement, false, "playlists","playlisttracks") {
          @Override
          protected List<Playlist> convertRows(Cursor cursor) {
            final int _cursorIndexOfPlayListId = CursorUtil.getColumnIndexOrThrow(cursor, "play_list_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(cursor, "date_modified");
            final int _cursorIndexOfPathsCount = CursorUtil.getColumnIndexOrThrow(cursor, "paths_count");
            final List<Playlist> _result = new ArrayList<Playlist>(cursor.getCount());
            while (cursor.moveToNext()) {
              final Playlist _item;
              final long _tmpPlayListId;
              _tmpPlayListId = cursor.getLong(_cursorIndexOfPlayListId);
              final String _tmpTitle;
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              final String _tmpDateAdded;
              _tmpDateAdded = cursor.getString(_cursorIndexOfDateAdded);
              final String _tmpDateModified;
              _tmpDateModified = cursor.getString(_cursorIndexOfDateModified);
              final int _tmpPathsCount;
              _tmpPathsCount = cursor.getInt(_cursorIndexOfPathsCount);
              _item = new Playlist(_tmpPlayListId,_tmpTitle,_tmpDateAdded,_tmpDateModified,_tmpPathsCount);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Blocking read of every playlist sorted by title, with SQLite placing NULL titles first.
   * Returns an empty list when the table is empty.
   */
  @Override
  public List<Playlist> getAllPlaylists() {
    final String _sql = "SELECT * from playlists ORDER BY title ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPlayListId = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfPathsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "paths_count");
      // The cursor's row count sizes the list up front. The loop still stops by moveToNext
      // returning false, so zero rows simply yields an empty list.
      final List<Playlist> _result = new ArrayList<Playlist>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Playlist _item;
        final long _tmpPlayListId;
        _tmpPlayListId = _cursor.getLong(_cursorIndexOfPlayListId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDateAdded;
        _tmpDateAdded = _cursor.getString(_cursorIndexOfDateAdded);
        final String _tmpDateModified;
        _tmpDateModified = _cursor.getString(_cursorIndexOfDateModified);
        final int _tmpPathsCount;
        // Unlike the paging queries, this is the stored paths_count, which can lag behind
        // playlistTracks until updatePathsCount runs.
        _tmpPathsCount = _cursor.getInt(_cursorIndexOfPathsCount);
        _item = new Playlist(_tmpPlayListId,_tmpTitle,_tmpDateAdded,_tmpDateModified,_tmpPathsCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the statement are released in finally, so a mapping exception does not
      // leak either one.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking read of one playlist's songs, ordered by song title. Returns an empty list when the
   * playlist has no membership rows that match a song.
   */
  @Override
  public List<Song> getPlaylistSongs(final long playListId) {
    // The comma join, together with the media_store_id condition in WHERE, acts as an inner join,
    // so membership rows whose song is missing are dropped. The LEFT JOIN keeps songs whose
    // album_id matches no album, leaving the album columns NULL.
    final String _sql = "SELECT * FROM songs s, playlisttracks pt LEFT JOIN albums ON s.album_id = albums.album_id WHERE pt.playlist_id =? and s.media_store_id = pt.media_store_id ORDER BY s.title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playListId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfMediaStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_store_id");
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
      final int _cursorIndexOfDirectory = CursorUtil.getColumnIndexOrThrow(_cursor, "directory");
      final int _cursorIndexOfDirectoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "directoryName");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
      final int _cursorIndexOfPlaylistId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
      final int _cursorIndexOfMediaStoreId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "media_store_id");
      final int _cursorIndexOfAlbumKey_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "album_key");
      final int _cursorIndexOfAlbum_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfAlbumArt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "album_art");
      final int _cursorIndexOfAlbumId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Song _item;
        final long _tmpMediaStoreId;
        _tmpMediaStoreId = _cursor.getLong(_cursorIndexOfMediaStoreId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpArtist;
        _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final Integer _tmpDuration;
        // Nullable numeric columns are tested with isNull first, so SQL NULL becomes a Java null
        // instead of 0. The same pattern repeats for type, the dates, lastlyPlayedAt and the ids.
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
        final Integer _tmpIsFavorite;
        if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
          _tmpIsFavorite = null;
        } else {
          _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        }
        final Boolean _tmpFavorite;
        final Integer _tmp;
        _tmp = _tmpIsFavorite;
        // Stored integers map to a nullable Boolean: NULL stays null, 0 becomes false, and any
        // other value, such as 1 or 2, becomes true.
        _tmpFavorite = _tmp == null ? null : _tmp != 0;
        final boolean _tmpIsPlaying;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPlaying);
        // is_playing maps to a primitive boolean that is true for any nonzero value.
        _tmpIsPlaying = _tmp_1 != 0;
        final int _tmpPlaylistId_1;
        _tmpPlaylistId_1 = _cursor.getInt(_cursorIndexOfPlaylistId_1);
        final long _tmpMediaStoreId_1;
        _tmpMediaStoreId_1 = _cursor.getLong(_cursorIndexOfMediaStoreId_1);
        final String _tmpAlbumKey_1;
        _tmpAlbumKey_1 = _cursor.getString(_cursorIndexOfAlbumKey_1);
        final String _tmpAlbum_1;
        _tmpAlbum_1 = _cursor.getString(_cursorIndexOfAlbum_1);
        final String _tmpAlbumArt_1;
        _tmpAlbumArt_1 = _cursor.getString(_cursorIndexOfAlbumArt_1);
        final Long _tmpAlbumId_1;
        if (_cursor.isNull(_cursorIndexOfAlbumId_1)) {
          _tmpAlbumId_1 = null;
        } else {
          _tmpAlbumId_1 = _cursor.getLong(_cursorIndexOfAlbumId_1);
        }
        // The Song receives the songs-side values together with album_art, directory and
        // directoryName from the joined row.
        _item = new Song(_tmpMediaStoreId,_tmpTitle,_tmpArtist,_tmpPath,_tmpDuration,_tmpAlbum,_tmpPlaylistId,_tmpType,_tmpDateAdded,_tmpDateModified,_tmpDisplayName,_tmpLastlyPlayedAt,_tmpArtistKey,_tmpAlbumKey,_tmpAlbumId,_tmpArtistId,_tmpAlbumArt,_tmpDirectory,_tmpDirectoryName,_tmpFavorite,_tmpIsPlaying);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the one-shot statement returned to the pool whether mapping
      // succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages one playlist's songs ordered by title. The query is bound once here and shared by every
   * data source the factory creates.
   */
  @Override
  public DataSource.Factory<Integer, Song> getPlaylistTracksFactory(final long playListId) {
    // Each column is aliased explicitly, so every name appears once in the result. The INNER JOIN
    // drops membership rows whose song is gone. The LEFT JOIN keeps songs without an album, with a
    // NULL album_art. directory and directoryName are not selected.
    final String _sql = "SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing FROM playlisttracks pt INNER JOIN songs s ON pt.media_store_id=s.media_store_id LEFT JOIN albums a ON s.album_id = a.album_id WHERE pt.playlist_id =? ORDER BY s.title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playListId);
    return new DataSource.Factory<Integer, Song>() {
      @Override
      public LimitOffsetDataSource<Song> create() {
        // Writes to playlisttracks, songs or albums all invalidate the current data source, so
        // edits to song or album rows also refresh the listing.
        return new LimitOffsetDataSource<Song>(__db, _statement, false, "playlisttracks","songs","albums") {
          @Override
          protected List<Song> convertRows(Cursor cursor) {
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
            final int _cursorIndexOfLastlyPlayedAt = CursorUtil.getColumnIndexOrThrow(cursor, "lastlyPlayedAt");
            final int _cursorIndexOfArtistKey = CursorUtil.getColumnIndexOrThrow(cursor, "artist_key");
            final int _cursorIndexOfAlbumKey = CursorUtil.getColumnIndexOrThrow(cursor, "album_key");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
            final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(cursor, "artist_id");
            final int _cursorIndexOfAlbumArt = CursorUtil.getColumnIndexOrThrow(cursor, "album_art");
            // is_favorite is looked up like the others but mapped to a nullable Boolean below:
            // NULL stays null and nonzero becomes true.
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
            final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(cursor, "is_playing");
            final List<Song> _result = new ArrayList<Song>(cursor.getCount());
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
              if (cursor.isNull(_cursorIndexOfLastlyPlayedAt)) {
                _tmpLastlyPlayedAt = null;
              } else {
                _tmpLastlyPlayedAt = cursor.getLong(_cursorIndexOfLastlyPlayedAt);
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
              final String _tmpAlbumArt;
              _tmpAlbumArt = cursor.getString(_cursorIndexOfAlbumArt);
              final Integer _tmpIsFavorite;
              if (cursor.isNull(_cursorIndexOfIsFavorite)) {
                _tmpIsFavorite = null;
              } else {
                _tmpIsFavorite = cursor.getInt(_cursorIndexOfIsFavorite);
              }
              final Boolean _tmpFavorite;
              final Integer _tmp;
              _tmp = _tmpIsFavorite;
              _tmpFavorite = _tmp == null ? null : _tmp != 0;
              final boolean _tmpIsPlaying;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsPlaying);
              _tmpIsPlaying = _tmp_1 != 0;
              // directory and directoryName are passed as null because this query does not select
              // those columns.
              _item = new Song(_tmpMediaStoreId,_tmpTitle,_tmpArtist,_tmpPath,_tmpDuration,_tmpAlbum,_tmpPlaylistId,_tmpType,_tmpDateAdded,_tmpDateModified,_tmpDisplayName,_tmpLastlyPlayedAt,_tmpArtistKey,_tmpAlbumKey,_tmpAlbumId,_tmpArtistId,_tmpAlbumArt,null,null,_tmpFavorite,_tmpIsPlaying);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns the playlist whose title equals the argument exactly, using = rather than the LIKE
   * patterns of the paging queries, or null when none matches.
   */
  @Override
  public Playlist getPlaylistByTitle(final String title) {
    // If several playlists share the title, the first row the cursor returns is used; the query
    // sets no order.
    final String _sql = "SELECT * from playlists where title=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPlayListId = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfPathsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "paths_count");
      final Playlist _result;
      // Only the first row is read. A null title binds NULL, title = NULL matches nothing, and the
      // method returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpPlayListId;
        _tmpPlayListId = _cursor.getLong(_cursorIndexOfPlayListId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDateAdded;
        _tmpDateAdded = _cursor.getString(_cursorIndexOfDateAdded);
        final String _tmpDateModified;
        _tmpDateModified = _cursor.getString(_cursorIndexOfDateModified);
        final int _tmpPathsCount;
        _tmpPathsCount = _cursor.getInt(_cursorIndexOfPathsCount);
        _result = new Playlist(_tmpPlayListId,_tmpTitle,_tmpDateAdded,_tmpDateModified,_tmpPathsCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the playlist with this id, or null when no row has it. paths_count is the stored
   * value.
   */
  @Override
  public Playlist getPlaylistById(final long playListId) {
    final String _sql = "SELECT * FROM playlists WHERE play_list_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, playListId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPlayListId = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfPathsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "paths_count");
      final Playlist _result;
      if(_cursor.moveToFirst()) {
        final long _tmpPlayListId;
        _tmpPlayListId = _cursor.getLong(_cursorIndexOfPlayListId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDateAdded;
        _tmpDateAdded = _cursor.getString(_cursorIndexOfDateAdded);
        final String _tmpDateModified;
        _tmpDateModified = _cursor.getString(_cursorIndexOfDateModified);
        final int _tmpPathsCount;
        _tmpPathsCount = _cursor.getInt(_cursorIndexOfPathsCount);
        _result = new Playlist(_tmpPlayListId,_tmpTitle,_tmpDateAdded,_tmpDateModified,_tmpPathsCount);
      } else {
        _result = null;
      }
      // A missing id yields null rather than an exception, so callers must check the result.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking query that produces the next automatic playlist name. It returns null if the query
   * yields no value.
   */
  @Override
  public String getNextAutoPlaylistName() {
    // Lowest unused "Playlist - NNN" number between 1 and 999, zero-padded to three digits.
    final String _sql = "WITH recursive cnt(x) AS (SELECT 1 UNION ALL SELECT x+1 FROM cnt LIMIT 999) select cast('Playlist - '||substr('000'||min(x),-3,3) as text) as next_auto from (SELECT x FROM cnt except select cast(replace(title,'Playlist - ','') as integer) from playlists WHERE title REGEXP '^Playlist - \\d{3}$')";
    // A recursive CTE generates 1 to 999. EXCEPT removes the numbers already used by titles
    // matching exactly three digits, and min picks the lowest remaining one. substr of '000'
    // joined to the number keeps the last three characters. For example, with "Playlist - 001" and
    // "Playlist - 002" taken, min is 3, '0003' becomes '003', and the result is "Playlist - 003".
    // A title like "Playlist - 5" does not match the pattern and does not reserve 5. If all 999
    // are taken, min yields NULL, and the concatenation becomes NULL too.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final String _result;
      // The single unnamed result column is read by index 0. The aggregate always returns one row,
      // so a full set of 999 names yields a null string here rather than a missing row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
