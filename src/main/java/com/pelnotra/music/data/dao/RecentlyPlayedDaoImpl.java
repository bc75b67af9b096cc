/*
 * Keeps a recently-played table, holding one media_store_id and a nullable last_played per row,
 * and reads it back joined with songs and albums. Writes bind their arguments first, then run
 * inside a transaction on the shared RoomDatabase; delete statements are acquired from reusable
 * SharedSQLiteStatement objects and released afterwards. Plain list queries turn each joined row
 * into a Song straight away. Searches return paging factories that re-run the same bound query one
 * page at a time. The summary is a LiveData that recomputes a row count and a cover path whenever
 * recentlyPlayed, songs or albums change.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentlyPlayedDaoImpl implements RecentlyPlayedDao {
  // Every statement, cursor query, transaction and invalidation observer in this class runs
  // against this one database, so all methods share its connection and transaction state.
  private final RoomDatabase database;

  // Writes one RecentlyPlayed per call with INSERT OR REPLACE, so on a uniqueness conflict SQLite
  // deletes the clashing row and inserts the new one instead of throwing.
  private final EntityInsertionAdapter<RecentlyPlayed> insertionAdapter;

  // Compiled at most once and reused: deletePlayedBefore acquires it, binds the cutoff and must
  // release it again.
  private final SharedSQLiteStatement deleteBeforeStatement;

  // Only builds statement holders here; none is compiled until acquire is called, so constructing
  // the DAO does not touch the database schema.
  public RecentlyPlayedDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<RecentlyPlayed>(database) {
      @Override
      public String createQuery() {
        // The column order fixes the bind positions used below: index 1 is media_store_id, index 2
        // is last_played.
        return "INSERT OR REPLACE INTO `recentlyPlayed`(`media_store_id`,`last_played`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentlyPlayed value) {
        // The id comes from a primitive long and is always bound; only last_played can be missing,
        // and that case is bound as SQL NULL rather than 0.
        stmt.bindLong(1, value.getMediaStoreId());
        if (value.getLast_played() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLast_played());
        }
      }
    };
    // Created but never kept or used
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recentlyPlayed";
        return _query;
      }
    };
    this.deleteBeforeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The comparison is inclusive: with date 1000, rows whose last_played is 1000 are removed
        // as well. Rows with NULL last_played are kept, because NULL <= 1000 is not true in SQL.
        final String _query = "DELETE FROM recentlyPlayed WHERE last_played <= ?";
        return _query;
      }
    };
    // Created but never kept or used
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recentlyPlayed WHERE media_store_id = ?";
        return _query;
      }
    };
    // The field is declared at the bottom of the class; Java lets the constructor assign a final
    // field wherever it is declared, and this assignment has to happen before any delete by id
    // runs.
    this.__deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recentlyPlayed WHERE media_store_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void deletePlayedBefore(long date) {
    // Throws if the call comes from inside a suspending transaction's context, where this blocking
    // call would not use that transaction's connection.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteBeforeStatement.acquire();
    int _argIndex = 1;
    // The argument is bound before the transaction starts; binding touches only the statement, not
    // the database.
    _stmt.bindLong(_argIndex, date);
    database.beginTransaction();
    try {
      // A failure here skips setTransactionSuccessful, so endTransaction rolls the delete back
      // instead of committing part of it.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Release happens after endTransaction and inside finally, so the shared statement goes back
      // for reuse even when the delete throws; acquiring it again without this release would
      // compile a fresh statement each time.
      deleteBeforeStatement.release(_stmt);
    }
  }

  @Override
  public void insert(RecentlyPlayed recentlyPlayed) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(recentlyPlayed);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByMediaStoreId(long mediaStoreId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteByIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mediaStoreId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      __deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public List<Song> getAllSongsAscending(String sortColumnName) {
    final String _sql = "SELECT * from recentlyPlayed rp INNER JOIN songs s ON rp.media_store_id=s.media_store_id LEFT JOIN albums ON s.album_id = albums.album_id ORDER BY case when ?='title' then s.title end ASC,case when ?='album' then s.album end ASC,case when ?='artist' then s.artist end ASC,case when ?='duration' then s.duration end ASC ";
    // Four arguments because the same name is compared once in each CASE term.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null name is bound as NULL; NULL='title' is NULL, never true, so every CASE term falls
    // through to NULL.
    if (sortColumnName == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, sortColumnName);
    _argIndex = 2;
    if (sortColumnName == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, sortColumnName);
    _argIndex = 3;
    if (sortColumnName == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, sortColumnName);
    _argIndex = 4;
    if (sortColumnName == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, sortColumnName);
    database.assertNotSuspendingTransaction();
    // Runs on the calling thread and blocks until the cursor is ready, so callers must stay off
    // the main thread.
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      // SELECT * returns media_store_id from both recentlyPlayed and songs; both lookups use the
      // same name and so resolve to the same column, and the join condition makes the two values
      // equal anyway.
      final int _cursorIndexOfMediaStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_store_id");
      final int _cursorIndexOfMediaStoreId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "media_store_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfShowInPlaylist = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Each OrThrow lookup throws IllegalArgumentException if the joined tables lack that column,
      // so renaming or dropping any of these columns breaks this query at run time.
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
      // album_key, album, album_art and album_id exist in both songs and albums; a lookup by name
      // returns whichever of the same-named columns the cursor matches first, not a specific
      // table's copy.
      final int _cursorIndexOfAlbumKey_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "album_key");
      final int _cursorIndexOfAlbum_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfAlbumArt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "album_art");
      final int _cursorIndexOfAlbumId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      // The list is sized from the row count up front; with no matching rows the method returns an
      // empty list, never null.
      final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Song _item;
        final long _tmpMediaStoreId;
        _tmpMediaStoreId = _cursor.getLong(_cursorIndexOfMediaStoreId);
        final long _tmpMediaStoreId_1;
        _tmpMediaStoreId_1 = _cursor.getLong(_cursorIndexOfMediaStoreId_1);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpArtist;
        _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final Integer _tmpDuration;
        // Nullable columns are checked first, because getInt on a NULL column would return 0 and
        // lose the difference between "unknown" and zero.
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final String _tmpAlbum;
        _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
        final int _tmpShowInPlaylist;
        // Read without a null check into a primitive int, so a NULL playlist_id does not survive
        // as null.
        _tmpShowInPlaylist = _cursor.getInt(_cursorIndexOfShowInPlaylist);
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
        final String _tmpAlbum_art;
        _tmpAlbum_art = _cursor.getString(_cursorIndexOfAlbumArt);
        final String _tmpDirectory;
        _tmpDirectory = _cursor.getString(_cursorIndexOfDirectory);
        final String _tmpDirectoryName;
        _tmpDirectoryName = _cursor.getString(_cursorIndexOfDirectoryName);
        final Boolean _tmpIs_favorite;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        }
        // Keeps three states: NULL stays null, 0 becomes false, and any other value, such as 1 or
        // 2, becomes true.
        _tmpIs_favorite = _tmp == null ? null : _tmp != 0;
        final boolean _tmpIs_playing;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPlaying);
        // is_playing is read as a primitive: any nonzero value is true, and a NULL cannot be told
        // apart from false.
        _tmpIs_playing = _tmp_1 != 0;
        final String _tmpAlbumKey_1;
        _tmpAlbumKey_1 = _cursor.getString(_cursorIndexOfAlbumKey_1);
        final String _tmpAlbum_1;
        _tmpAlbum_1 = _cursor.getString(_cursorIndexOfAlbum_1);
        final String _tmpAlbum_art_1;
        _tmpAlbum_art_1 = _cursor.getString(_cursorIndexOfAlbumArt_1);
        final Long _tmpAlbumId_1;
        if (_cursor.isNull(_cursorIndexOfAlbumId_1)) {
          _tmpAlbumId_1 = null;
        } else {
          _tmpAlbumId_1 = _cursor.getLong(_cursorIndexOfAlbumId_1);
        }
        // Arguments are positional, 21 in total, so their order must match the Song constructor
        // exactly; the playlist_id value goes into the seventh slot.
        _item = new Song(_tmpMediaStoreId,_tmpTitle,_tmpArtist,_tmpPath,_tmpDuration,_tmpAlbum,_tmpShowInPlaylist,_tmpType,_tmpDateAdded,_tmpDateModified,_tmpDisplayName,_tmpLastlyPlayedAt,_tmpArtistKey,_tmpAlbumKey,_tmpAlbumId,_tmpArtistId,_tmpAlbum_art,_tmpDirectory,_tmpDirectoryName,_tmpIs_favorite,_tmpIs_playing);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen in finally, so they run even if a lookup
      // throws; after release the RoomSQLiteQuery may be handed to another caller and must not be
      // touched.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Song> getAllSongsDescending(String sortColumnName) {
    final String _sql = "SELECT * from recentlyPlayed rp INNER JOIN songs s ON rp.media_store_id=s.media_store_id LEFT JOIN albums ON s.album_id = albums.album_id ORDER BY case when ?='title' then s.title end DESC,case when ?='album' then s.album end DESC,case when ?='artist' then s.artist end DESC,case when ?='duration' then s.duration end DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (sortColumnName == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, sortColumnName);
    _argIndex = 2;
    if (sortColumnName == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, sortColumnName);
    _argIndex = 3;
    if (sortColumnName == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, sortColumnName);
    _argIndex = 4;
    // All four slots get the same name, matching the four CASE comparisons in the SQL.
    if (sortColumnName == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, sortColumnName);
    database.assertNotSuspendingTransaction();
    // Like the ascending list, this reads the whole result at once on the calling thread.
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfMediaStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_store_id");
      final int _cursorIndexOfMediaStoreId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "media_store_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfShowInPlaylist = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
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
      final int _cursorIndexOfAlbumKey_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "album_key");
      final int _cursorIndexOfAlbum_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
      final int _cursorIndexOfAlbumArt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "album_art");
      final int _cursorIndexOfAlbumId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      // An empty join gives an empty list, never null.
      final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Song _item;
        final long _tmpMediaStoreId;
        _tmpMediaStoreId = _cursor.getLong(_cursorIndexOfMediaStoreId);
        final long _tmpMediaStoreId_1;
        _tmpMediaStoreId_1 = _cursor.getLong(_cursorIndexOfMediaStoreId_1);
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
        final int _tmpShowInPlaylist;
        _tmpShowInPlaylist = _cursor.getInt(_cursorIndexOfShowInPlaylist);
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
        final String _tmpAlbum_art;
        _tmpAlbum_art = _cursor.getString(_cursorIndexOfAlbumArt);
        final String _tmpDirectory;
        _tmpDirectory = _cursor.getString(_cursorIndexOfDirectory);
        final String _tmpDirectoryName;
        _tmpDirectoryName = _cursor.getString(_cursorIndexOfDirectoryName);
        final Boolean _tmpIs_favorite;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        }
        _tmpIs_favorite = _tmp == null ? null : _tmp != 0;
        final boolean _tmpIs_playing;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPlaying);
        _tmpIs_playing = _tmp_1 != 0;
        final String _tmpAlbumKey_1;
        _tmpAlbumKey_1 = _cursor.getString(_cursorIndexOfAlbumKey_1);
        final String _tmpAlbum_1;
        _tmpAlbum_1 = _cursor.getString(_cursorIndexOfAlbum_1);
        final String _tmpAlbum_art_1;
        _tmpAlbum_art_1 = _cursor.getString(_cursorIndexOfAlbumArt_1);
        final Long _tmpAlbumId_1;
        if (_cursor.isNull(_cursorIndexOfAlbumId_1)) {
          _tmpAlbumId_1 = null;
        } else {
          _tmpAlbumId_1 = _cursor.getLong(_cursorIndexOfAlbumId_1);
        }
        // Argument order must match the Song constructor, the same as in the ascending list.
        _item = new Song(_tmpMediaStoreId,_tmpTitle,_tmpArtist,_tmpPath,_tmpDuration,_tmpAlbum,_tmpShowInPlaylist,_tmpType,_tmpDateAdded,_tmpDateModified,_tmpDisplayName,_tmpLastlyPlayedAt,_tmpArtistKey,_tmpAlbumKey,_tmpAlbumId,_tmpArtistId,_tmpAlbum_art,_tmpDirectory,_tmpDirectoryName,_tmpIs_favorite,_tmpIs_playing);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on failure, so the cursor never leaks and the pooled query always
      // returns.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataSource.Factory<Integer, Song> searchSongsDescending(String mConstraint, String sortColumnName) {
    // Each column gets an explicit alias so every name in the cursor is unique, unlike SELECT * in
    // the list queries. album_art is taken from albums, and directory and directoryName are not
    // selected.
    final String _sql = "SELECT  s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, albums.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing  from recentlyPlayed rp INNER JOIN songs s ON rp.media_store_id=s.media_store_id LEFT JOIN albums ON s.album_id = albums.album_id WHERE s.title LIKE ? ORDER BY case when ?='title' then s.title end DESC,case when ?='album' then s.album end DESC,case when ?='artist' then s.artist end DESC,case when ?='duration' then s.duration end DESC ";
    // Five arguments: the title pattern first, then the sort name once for each CASE term.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (mConstraint == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, mConstraint);
    _argIndex = 2;
    if (sortColumnName == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, sortColumnName);
    _argIndex = 3;
    if (sortColumnName == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, sortColumnName);
    _argIndex = 4;
    if (sortColumnName == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, sortColumnName);
    _argIndex = 5;
    if (sortColumnName == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, sortColumnName);
    // The statement is bound once, here, and every data source this factory creates reuses it, so
    // the filter and sort are fixed for the factory's lifetime; a new search needs a new factory.
    return new DataSource.Factory<Integer, Song>() {
      @Override
      public LimitOffsetDataSource<Song> create() {
        // Each source pages with LIMIT/OFFSET over the bound query, outside a transaction (the
        // false argument), and is invalidated when recentlyPlayed, songs or albums change, which
        // makes the paging library request a fresh source from create.
        return new LimitOffsetDataSource<Song>(database, _statement, false, "recentlyPlayed","songs","albums") {
          @Override
          protected List<Song> convertRows(Cursor cursor) {
            final int _cursorIndexOfMediaStoreId = CursorUtil.getColumnIndexOrThrow(cursor, "media_store_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(cursor, "album");
            final int _cursorIndexOfShowInPlaylist = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_id");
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
            // Column lookups throw if an alias in the SELECT is renamed without changing the
            // matching name here.
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
            final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(cursor, "is_playing");
            final List<Song> _result = new ArrayList<Song>(cursor.getCount());
            while(cursor.moveToNext()) {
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
              final int _tmpShowInPlaylist;
              _tmpShowInPlaylist = cursor.getInt(_cursorIndexOfShowInPlaylist);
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
              final String _tmpAlbum_art;
              _tmpAlbum_art = cursor.getString(_cursorIndexOfAlbumArt);
              final Boolean _tmpIs_favorite;
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfIsFavorite)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfIsFavorite);
              }
              // Same three-state mapping as the list queries: NULL stays null, 0 is false, and
              // anything else is true.
              _tmpIs_favorite = _tmp == null ? null : _tmp != 0;
              final boolean _tmpIs_playing;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsPlaying);
              _tmpIs_playing = _tmp_1 != 0;
              // The two nulls fill the directory and directoryName slots, because this query does
              // not select those columns.
              _item = new Song(_tmpMediaStoreId,_tmpTitle,_tmpArtist,_tmpPath,_tmpDuration,_tmpAlbum,_tmpShowInPlaylist,_tmpType,_tmpDateAdded,_tmpDateModified,_tmpDisplayName,_tmpLastlyPlayedAt,_tmpArtistKey,_tmpAlbumKey,_tmpAlbumId,_tmpArtistId,_tmpAlbum_art,null,null,_tmpIs_favorite,_tmpIs_playing);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Song> searchSongsAscending(String mConstraint, String sortColumnName) {
    final String _sql = "SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, albums.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing  from recentlyPlayed rp INNER JOIN songs s ON rp.media_store_id=s.media_store_id LEFT JOIN albums ON s.album_id = albums.album_id WHERE s.title LIKE ? ORDER BY case when ?='title' then s.title end ASC,case when ?='album' then s.album end ASC,case when ?='artist' then s.artist end ASC,case when ?='duration' then s.duration end ASC ";
    // One title pattern plus four copies of the sort name.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (mConstraint == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, mConstraint);
    _argIndex = 2;
    if (sortColumnName == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, sortColumnName);
    _argIndex = 3;
    if (sortColumnName == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, sortColumnName);
    _argIndex = 4;
    if (sortColumnName == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, sortColumnName);
    _argIndex = 5;
    if (sortColumnName == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, sortColumnName);
    // The bound statement is shared by every data source created from this factory, so every page
    // and every refresh sees the same filter and ordering.
    return new DataSource.Factory<Integer, Song>() {
      @Override
      public LimitOffsetDataSource<Song> create() {
        // Invalidated on changes to any of the three joined tables, like the descending search.
        return new LimitOffsetDataSource<Song>(database, _statement, false, "recentlyPlayed","songs","albums") {
          @Override
          protected List<Song> convertRows(Cursor cursor) {
            final int _cursorIndexOfMediaStoreId = CursorUtil.getColumnIndexOrThrow(cursor, "media_store_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(cursor, "album");
            final int _cursorIndexOfShowInPlaylist = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_id");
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
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
            final int _cursorIndexOfIsPlaying = CursorUtil.getColumnIndexOrThrow(cursor, "is_playing");
            final List<Song> _result = new ArrayList<Song>(cursor.getCount());
            while(cursor.moveToNext()) {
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
              final int _tmpShowInPlaylist;
              _tmpShowInPlaylist = cursor.getInt(_cursorIndexOfShowInPlaylist);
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
              final String _tmpAlbum_art;
              _tmpAlbum_art = cursor.getString(_cursorIndexOfAlbumArt);
              final Boolean _tmpIs_favorite;
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfIsFavorite)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfIsFavorite);
              }
              _tmpIs_favorite = _tmp == null ? null : _tmp != 0;
              final boolean _tmpIs_playing;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsPlaying);
              _tmpIs_playing = _tmp_1 != 0;
              // directory and directoryName are passed as null since the search SELECT omits them.
              _item = new Song(_tmpMediaStoreId,_tmpTitle,_tmpArtist,_tmpPath,_tmpDuration,_tmpAlbum,_tmpShowInPlaylist,_tmpType,_tmpDateAdded,_tmpDateModified,_tmpDisplayName,_tmpLastlyPlayedAt,_tmpArtistKey,_tmpAlbumKey,_tmpAlbumId,_tmpArtistId,_tmpAlbum_art,null,null,_tmpIs_favorite,_tmpIs_playing);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public LiveData<LibrarySummary> getSummary() {
    final String _sql = "SELECT COUNT(*) as count, (SELECT albums.album_art as albumPath FROM recentlyPlayed rp LEFT JOIN songs s ON rp.media_store_id=s.media_store_id LEFT JOIN albums ON s.album_id = albums.album_id  WHERE albums.album_art!='' ORDER BY rp.last_played DESC LIMIT 1) as albumPath FROM recentlyPlayed";
    // No arguments, so the query is acquired once and reused on every recomputation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs on Room's query executor while the LiveData has active observers, and
    // again after any write to one of the three tables; false means it does not run inside a
    // transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"recentlyPlayed","songs","albums"}, false, new Callable<LibrarySummary>() {
      @Override
      public LibrarySummary call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfAlbumPath = CursorUtil.getColumnIndexOrThrow(_cursor, "albumPath");
          final LibrarySummary _result;
          // When a row is present, count and albumPath are read from it; the null branch applies
          // only when the cursor is empty.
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
          // Only the cursor is closed here; the statement has to outlive each call because later
          // recomputations reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reusable delete-by-id statement, used only by deleteByMediaStoreId; it is assigned in the
  // constructor, and every acquire must be paired with a release.
  private final SharedSQLiteStatement __deleteByIdStatement;
}
