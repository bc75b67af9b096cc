/*
 * Stores and reads rows of the lyrics table through Room. insertLyrics writes one Lyrics with a
 * prepared INSERT OR REPLACE inside a transaction. getAllLyrics and getCorrectLyrics each run a
 * one-parameter SELECT keyed by media store id, then copy every cursor row, column by column, into
 * a new Lyrics. The adapter's bind order and the column reads in both queries must stay in step
 * with the lyrics table, and each of the three public methods first asserts it is not inside a
 * suspending transaction.
 */
package com.pelnotra.music.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LyricsDaoImpl implements LyricsDao {
  // Shared by the insertion adapter and both queries; every statement here runs against this one
  // database.
  private final RoomDatabase __db;

  // Built once in the constructor so the same adapter, and its INSERT text, is reused for every
  // insertLyrics call.
  private final EntityInsertionAdapter<Lyrics> __insertionAdapterOfLyrics;

  public LyricsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLyrics = new EntityInsertionAdapter<Lyrics>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a lyrics id of 0 into NULL, so an entity with id 0 is inserted without an
        // explicit id. OR REPLACE means a row that clashes on a unique key is deleted and replaced
        // rather than raising a constraint error.
        return "INSERT OR REPLACE INTO `lyrics`(`lyrics_id`,`media_store_id`,`searched_title`,`is_lyric_found`,`is_lyric_correct`,`lyrics`,`source`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lyrics entity) {
        // Positions 1 to 7 follow the column list in createQuery exactly; reordering either one
        // without the other writes values into the wrong columns.
        stmt.bindLong(1, entity.getLyricsId());
        stmt.bindLong(2, entity.getMediaStoreId());
        // Nullable strings are bound as NULL explicitly, because bindString does not accept a null
        // value.
        if (entity.getSearchedTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getSearchedTitle());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0; the queries read them back with any nonzero value meaning
        // true.
        _tmp = entity.isLyricFound() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isLyricCorrect() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (entity.getLyrics() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getLyrics());
        }
        if (entity.getSource() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getSource());
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lyrics WHERE media_store_id = ? ";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from lyrics where media_store_id not in (select media_store_id from songs)";
        return _query;
      }
    };
  }

  @Override
  public void insertLyrics(Lyrics lyricsList) {
    // Fails fast if this blocking call is made from within a Room suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLyrics.insert(lyricsList);
      // Reached only if the insert did not throw, so endTransaction commits on success and rolls
      // back otherwise.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Lyrics> getAllLyrics(long mediaStoreId) {
    final String _sql = "Select * from lyrics where media_store_id=?";
    // The statement comes from Room's shared pool with one argument slot and must be released in
    // the finally block, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mediaStoreId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong data.
      final int _cursorIndexOfLyricsId = CursorUtil.getColumnIndexOrThrow(_cursor, "lyrics_id");
      final int _cursorIndexOfMediaStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_store_id");
      final int _cursorIndexOfSearchedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "searched_title");
      final int _cursorIndexOfIsLyricFound = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lyric_found");
      final int _cursorIndexOfIsLyricCorrect = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lyric_correct");
      final int _cursorIndexOfLyrics = CursorUtil.getColumnIndexOrThrow(_cursor, "lyrics");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      // Sized to the row count. With no matching rows the loop never runs and an empty list is
      // returned, never null.
      final List<Lyrics> _result = new ArrayList<Lyrics>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Lyrics _item;
        final int _tmpLyricsId;
        // lyrics_id is read as an int, while media_store_id is read as a long.
        _tmpLyricsId = _cursor.getInt(_cursorIndexOfLyricsId);
        final long _tmpMediaStoreId;
        _tmpMediaStoreId = _cursor.getLong(_cursorIndexOfMediaStoreId);
        final String _tmpSearchedTitle;
        // getString returns null for an SQL NULL, so searched_title, lyrics and source may be null
        // in the built Lyrics.
        _tmpSearchedTitle = _cursor.getString(_cursorIndexOfSearchedTitle);
        final boolean _tmpIsLyricFound;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLyricFound);
        _tmpIsLyricFound = _tmp != 0;
        final boolean _tmpIsLyricCorrect;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLyricCorrect);
        _tmpIsLyricCorrect = _tmp_1 != 0;
        final String _tmpLyrics;
        _tmpLyrics = _cursor.getString(_cursorIndexOfLyrics);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item = new Lyrics(_tmpLyricsId,_tmpMediaStoreId,_tmpSearchedTitle,_tmpIsLyricFound,_tmpIsLyricCorrect,_tmpLyrics,_tmpSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both the normal return and any exception, so the cursor is always closed and the
      // pooled statement always returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Lyrics> getCorrectLyrics(long mediaStoreId) {
    // Both flags must equal 1. Rows written by the adapter hold only 0 or 1, so, for example, a
    // row with found = 1 and correct = 0 is left out.
    final String _sql = "Select * from lyrics where media_store_id=? and is_lyric_found=1 and is_lyric_correct=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mediaStoreId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLyricsId = CursorUtil.getColumnIndexOrThrow(_cursor, "lyrics_id");
      final int _cursorIndexOfMediaStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_store_id");
      final int _cursorIndexOfSearchedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "searched_title");
      final int _cursorIndexOfIsLyricFound = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lyric_found");
      final int _cursorIndexOfIsLyricCorrect = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lyric_correct");
      final int _cursorIndexOfLyrics = CursorUtil.getColumnIndexOrThrow(_cursor, "lyrics");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      // Same row mapping as getAllLyrics; a change to the Lyrics columns must be made in both
      // loops.
      final List<Lyrics> _result = new ArrayList<Lyrics>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Lyrics _item;
        final int _tmpLyricsId;
        _tmpLyricsId = _cursor.getInt(_cursorIndexOfLyricsId);
        final long _tmpMediaStoreId;
        _tmpMediaStoreId = _cursor.getLong(_cursorIndexOfMediaStoreId);
        final String _tmpSearchedTitle;
        _tmpSearchedTitle = _cursor.getString(_cursorIndexOfSearchedTitle);
        final boolean _tmpIsLyricFound;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLyricFound);
        _tmpIsLyricFound = _tmp != 0;
        final boolean _tmpIsLyricCorrect;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLyricCorrect);
        _tmpIsLyricCorrect = _tmp_1 != 0;
        final String _tmpLyrics;
        _tmpLyrics = _cursor.getString(_cursorIndexOfLyrics);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item = new Lyrics(_tmpLyricsId,_tmpMediaStoreId,_tmpSearchedTitle,_tmpIsLyricFound,_tmpIsLyricCorrect,_tmpLyrics,_tmpSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
