/*
 * Reads and writes song rows and the summaries built from them. Every query goes through the same
 * pipeline: query binds arguments into a pooled statement. Then songs runs it once, factory wraps
 * it in paged data sources, or live reruns it whenever the listed tables change, with toSongs
 * mapping rows to Song by column name. Writes go through exec or the insertion adapter, each
 * inside its own transaction.
 */
package com.pelnotra.music.data.dao;

import android.database.Cursor;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO for the songs table, written by hand like the other *DaoImpl classes. The
 * static helpers (binding, Song rows, paging, live queries) serve SongsQueueDaoImpl too; a Song
 * column a query does not select is read as null.
 */
public final class SongDaoImpl implements SongDao {
    /**
     * Every query, write and invalidation hook in this class goes through this database.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<Song> insertAdapter;

    public SongDaoImpl(RoomDatabase database) {
        this.database = database;
        // The adapter is built once per DAO. It compiles the insert statement from createQuery and
        // fills it for each Song through bind.
        this.insertAdapter = new EntityInsertionAdapter<Song>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a song whose media_store_id already exists overwrites the whole
                // stored row, including is_favorite and is_playing, with the new object's values.
                return "INSERT OR REPLACE INTO `songs`(`media_store_id`,`title`,`artist`,`path`,`duration`,`album`,`playlist_id`,`type`,`date_added`,`date_modified`,`display_name`,`lastlyPlayedAt`,`artist_key`,`album_key`,`album_id`,`artist_id`,`album_art`,`directory`,`directoryName`,`is_favorite`,`is_playing`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Song value) {
                // The argument order must match the column list in createQuery exactly, because
                // bindAll assigns placeholders by position.
                bindAll(statement, value.getMediaStoreId(), value.getTitle(), value.getArtist(), value.getPath(), value.getDuration(), value.getAlbum(), value.getPlayListId(), value.getType(), value.getDateAdded(), value.getDateModified(), value.getDisplayName(), value.getLastlyPlayedAt(), value.getArtistKey(), value.getAlbumKey(), value.getAlbumId(), value.getArtistId(), value.getAlbumArt(), value.getDirectory(), value.getDirectoryName(), value.isFavorite(), value.isPlaying());
            }
        };
    }

    /**
     * Binds args to placeholders 1 to n in order. null becomes SQL NULL, a String becomes text, a
     * Boolean becomes 1 or 0, and any other Number its longValue, so a Double is truncated; any
     * other type throws ClassCastException. For example, bindAll(p, 7L, null, true) binds 7, NULL
     * and 1.
     */
    static void bindAll(SupportSQLiteProgram program, Object... args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) program.bindNull(i + 1);
            else if (arg instanceof String) program.bindString(i + 1, (String) arg);
            else if (arg instanceof Boolean) program.bindLong(i + 1, (Boolean) arg ? 1 : 0);
            else program.bindLong(i + 1, ((Number) arg).longValue());
        }
    }

    /**
     * Acquires a pooled statement sized to the argument count, so the SQL must contain exactly
     * that many placeholders. songs hands the statement back to the pool after running it.
     */
    static RoomSQLiteQuery query(String sql, Object... args) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        bindAll(statement, args);
        return statement;
    }

    /**
     * Runs one write statement inside its own transaction. The affected row count is discarded, so
     * updating a missing id changes nothing and reports nothing.
     */
    static void exec(RoomDatabase database, String sql, Object... args) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = database.compileStatement(sql);
        bindAll(statement, args);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * A negative index means the query did not select the column. Both that case and a NULL value
     * give null.
     */
    private static Long longOrNull(Cursor cursor, int index) {
        return index < 0 || cursor.isNull(index) ? null : cursor.getLong(index);
    }

    /**
     * A negative index means the column was not selected, and it gives null.
     */
    private static String stringOrNull(Cursor cursor, int index) {
        return index < 0 ? null : cursor.getString(index);
    }

    /**
     * Maps every remaining row to a Song, looking each column up by name once so that queries with
     * different projections can share this reader. media_store_id and path are read without the
     * absent-column check, so every caller's query must select both.
     */
    static List<Song> toSongs(Cursor cursor) {
        String[] names = {"media_store_id", "title", "artist", "path", "duration", "album", "playlist_id", "type", "date_added", "date_modified", "display_name", "lastlyPlayedAt", "artist_key", "album_key", "album_id", "artist_id", "album_art", "directory", "directoryName", "is_favorite", "is_playing"};
        int[] i = new int[names.length];
        for (int n = 0; n < names.length; n++) i[n] = CursorUtil.getColumnIndex(cursor, names[n]);
        List<Song> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // Nullable integer columns are narrowed with intValue. A NULL playlist_id becomes 0
            // and a NULL is_playing becomes false. is_favorite keeps three states: NULL stays
            // null, 0 is false, and any other value is true.
            Long duration = longOrNull(cursor, i[4]), type = longOrNull(cursor, i[7]), favorite = longOrNull(cursor, i[19]), playing = longOrNull(cursor, i[20]), playlist = longOrNull(cursor, i[6]);
            result.add(new Song(cursor.getLong(i[0]), stringOrNull(cursor, i[1]), stringOrNull(cursor, i[2]), cursor.getString(i[3]),
                    duration == null ? null : duration.intValue(), stringOrNull(cursor, i[5]), playlist == null ? 0 : playlist.intValue(),
                    type == null ? null : type.intValue(), longOrNull(cursor, i[8]), longOrNull(cursor, i[9]), stringOrNull(cursor, i[10]),
                    longOrNull(cursor, i[11]), stringOrNull(cursor, i[12]), stringOrNull(cursor, i[13]), longOrNull(cursor, i[14]),
                    longOrNull(cursor, i[15]), stringOrNull(cursor, i[16]), stringOrNull(cursor, i[17]), stringOrNull(cursor, i[18]),
                    favorite == null ? null : favorite != 0, playing != null && playing != 0));
        }
        return result;
    }

    /**
     * Runs the statement synchronously on the calling thread. It closes the cursor and returns the
     * statement to the pool even if reading fails.
     */
    static List<Song> songs(RoomDatabase database, RoomSQLiteQuery statement) {
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false);
        try {
            return toSongs(cursor);
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Each create call returns a fresh LimitOffsetDataSource over the same statement. It pages
     * with LIMIT and OFFSET and is invalidated when any named table changes, after which the pager
     * asks for a new source.
     */
    static DataSource.Factory<Integer, Song> factory(RoomDatabase database, RoomSQLiteQuery statement, String... tables) {
        return new DataSource.Factory<Integer, Song>() {
            @Override
            public LimitOffsetDataSource<Song> create() {
                return new LimitOffsetDataSource<Song>(database, statement, false, tables) {
                    @Override
                    protected List<Song> convertRows(Cursor cursor) {
                        return toSongs(cursor);
                    }
                };
            }
        };
    }

    /**
     * The tracker reruns the callable after each change to the named tables and emits convert's
     * result. convert gets the cursor before its first row, and the cursor is closed afterwards
     * whether or not convert throws.
     */
    static <T> LiveData<T> live(RoomDatabase database, RoomSQLiteQuery statement, String[] tables, Function<Cursor, T> convert) {
        return database.getInvalidationTracker().createLiveData(tables, false, () -> {
            Cursor cursor = DBUtil.query(database, statement, false);
            try {
                return convert.apply(cursor);
            } finally {
                cursor.close();
            }
        });
    }

    /**
     * All songs go in inside one transaction, so a failure on any row leaves none of the list
     * written.
     */
    @Override
    public void insertSongs(List<Song> songs) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(songs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Song getSongById(long id) {
        // Returns the first row of a SELECT * over the join, or null when no song has that id.
        List<Song> songs = songs(database, query("SELECT * FROM songs LEFT JOIN albums ON songs.album_id = albums.album_id WHERE songs.media_store_id = ?", id));
        return songs.isEmpty() ? null : songs.get(0);
    }

    @Override
    public LiveData<LibrarySummary> getLibrarySummary() {
        // Returns one row: the total song count and the album art of the first song by title whose
        // album art is not empty. With no songs the aggregate still yields a row, with count 0 and
        // null art.
        return live(database, query("SELECT COUNT(*) as count, (SELECT albums.album_art as albumPath FROM songs s LEFT JOIN albums ON s.album_id = albums.album_id WHERE albums.album_art!='' ORDER BY s.title LIMIT 1) as albumPath FROM songs s LEFT JOIN albums ON s.album_id = albums.album_id ORDER BY s.title LIMIT 1"), new String[]{"albums", "songs"}, c -> c.moveToFirst() ? new LibrarySummary(c.getInt(0), c.getString(1)) : null);
    }

    @Override
    public LiveData<LibrarySummary> getSongsCountSince(long time) {
        // The cutoff is bound twice, once for the art subquery and once for the count. Unlike the
        // full summary, the art subquery does not skip empty art, so albumPath can be empty, or
        // null when the song has no album row.
        return live(database, query("SELECT COUNT(*) as count, (SELECT albums.album_art as albumPath FROM songs s LEFT JOIN albums ON s.album_id = albums.album_id WHERE date_added >= ? ORDER BY s.title LIMIT 1) as albumPath FROM songs s WHERE date_added >= ?", time, time), new String[]{"albums", "songs"}, c -> c.moveToFirst() ? new LibrarySummary(c.getInt(0), c.getString(1)) : null);
    }

    @Override
    public LiveData<List<DirectoryInfo>> getAllDirectories() {
        // Produces one row per directory with its song count, and the album art column is always
        // the empty string. Columns are read by position, so the SELECT order must match the
        // DirectoryInfo arguments.
        return live(database, query("Select directoryName, directory,'' as albumArt, COUNT(media_store_id) as total_songs from songs  group by directory"), new String[]{"songs"}, c -> {
            List<DirectoryInfo> list = new ArrayList<>(c.getCount());
            while (c.moveToNext()) list.add(new DirectoryInfo(c.getString(0), c.getString(1), c.getString(2), c.getInt(3)));
            return list;
        });
    }

    @Override
    public LiveData<List<DirectoryInfo>> searchDirectories(String searchText) {
        // searchText reaches LIKE unchanged, so callers supply their own wildcards. "%live%"
        // matches any name containing it, while "live" matches only that whole name, ignoring
        // ASCII case.
        return live(database, query("Select directoryName, directory,'' as albumArt, COUNT(media_store_id) as total_songs from songs where directoryName LIKE ? group by directory ORDER BY directoryName ASC", searchText), new String[]{"songs"}, c -> {
            List<DirectoryInfo> list = new ArrayList<>(c.getCount());
            while (c.moveToNext()) list.add(new DirectoryInfo(c.getString(0), c.getString(1), c.getString(2), c.getInt(3)));
            return list;
        });
    }

    @Override
    public List<Song> getSongsByArtist(long artistId) {
        // The explicit projection takes album_art from the joined album, so a song with no album
        // row gets null art. directory and directoryName are not selected.
        return songs(database, query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing  FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id WHERE s.artist_id = ? ORDER BY s.title ASC", artistId));
    }

    @Override
    public DataSource.Factory<Integer, Song> getSongsByArtistFactory(long artistId) {
        // This is the same query as getSongsByArtist, paged, and refreshed when albums or songs
        // change.
        return factory(database, query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing  FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id WHERE s.artist_id = ? ORDER BY s.title ASC", artistId), "albums", "songs");
    }

    @Override
    public DataSource.Factory<Integer, Song> getSongsByAlbumFactory(long albumId) {
        return factory(database, query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing   FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id WHERE s.album_id= ? ORDER BY s.title ASC", albumId), "albums", "songs");
    }

    @Override
    public DataSource.Factory<Integer, Song> getRecentSongsFactory(long time, String searchText, String sortBy) {
        // Each CASE yields its column only when sortBy names it, and NULL otherwise, so a single
        // key decides the order. With sortBy "duration", the first three CASEs are NULL for every
        // row and songs sort by duration descending. An unknown sortBy leaves the order undefined.
        // sortBy is bound four times, once per placeholder.
        return factory(database, query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing  FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id WHERE s.date_added >= ? AND s.title LIKE ? ORDER BY case when ?='title' then s.title end DESC,case when ?='album' then s.album end DESC,case when ?='artist' then s.artist end DESC,case when ?='duration' then s.duration end DESC", time, searchText, sortBy, sortBy, sortBy, sortBy), "albums", "songs");
    }

    @Override
    public DataSource.Factory<Integer, Song> getRecentSongsAscFactory(long time, String searchText, String sortBy) {
        // This is the ascending twin of getRecentSongsFactory; in ascending order SQLite puts NULL
        // keys first.
        return factory(database, query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing   FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id WHERE s.date_added >= ? AND s.title LIKE ? ORDER BY case when ?='title' then s.title end ASC,case when ?='album' then s.album end ASC,case when ?='artist' then s.artist end ASC,case when ?='duration' then s.duration end ASC", time, searchText, sortBy, sortBy, sortBy, sortBy), "albums", "songs");
    }

    @Override
    public DataSource.Factory<Integer, Song> searchSongsFactory(String searchText, String sortType) {
        // The CASE order differs from the recent-songs queries, but only one CASE is non-NULL for
        // a given sortType, so the resulting order is the same.
        return factory(database, query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id WHERE title LIKE ? ORDER BY CASE when ? = 'title' then s.title  end  DESC, CASE when ? = 'duration' then s.duration end DESC, CASE when ? = 'album' then s.album end DESC, CASE when ? = 'artist' then s.artist end DESC", searchText, sortType, sortType, sortType, sortType), "albums", "songs");
    }

    @Override
    public DataSource.Factory<Integer, Song> searchSongsAscFactory(String searchText, String sortType) {
        return factory(database, query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id WHERE title LIKE ? ORDER BY CASE when ? = 'title' then s.title  end  ASC, CASE when ? = 'duration' then s.duration end ASC, CASE when ? = 'album' then s.album end ASC, CASE when ? = 'artist' then s.artist end ASC", searchText, sortType, sortType, sortType, sortType), "albums", "songs");
    }

    @Override
    public List<Song> getSongsByDirectory(String path) {
        // Matches directory exactly, so a path spelled differently, for example with a trailing
        // slash, finds nothing.
        return songs(database, query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing  FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id WHERE s.directory = ? ORDER BY s.title ASC", path));
    }

    @Override
    public DataSource.Factory<Integer, Song> getSongsByDirectoryFactory(String path) {
        return factory(database, query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing  FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id WHERE s.directory = ? ORDER BY s.title ASC", path), "albums", "songs");
    }

    @Override
    public void deleteAllSongs() {
        // Empties only the songs table. favorite, recentlyPlayed and the other tables keep rows
        // that point at the removed ids.
        exec(database, "DELETE FROM songs");
    }

    @Override
    public void deleteSong(long mediaStoreId) {
        exec(database, "DELETE FROM songs WHERE media_store_id = ?", mediaStoreId);
    }

    @Override
    public void setFavorite(long mediaStoreId, Boolean favorite) {
        // A null favorite binds NULL, which toSongs reads back as null rather than false.
        exec(database, "UPDATE songs SET is_favorite=? where media_store_id=?", favorite, mediaStoreId);
    }

    @Override
    public List<Song> getSongsByAlbumId(long albumId) {
        // This uses the same SQL as getAlbumSongs.
        return songs(database, query("SELECT * FROM songs s LEFT JOIN albums ON s.album_id = albums.album_id WHERE s.album_id= ? ORDER BY s.title ASC", albumId));
    }

    @Override
    public void setPlaying(long mediaStoreId, boolean isPlaying) {
        exec(database, "UPDATE songs SET is_playing=? where media_store_id=? ", isPlaying, mediaStoreId);
    }

    @Override
    public void markFavorites() {
        // Only raises flags to 1 for ids in favorite. Songs that are no longer in favorite keep
        // whatever value they already have.
        exec(database, "UPDATE songs SET is_favorite=1 where media_store_id in (select media_store_id from favorite)");
    }

    @Override
    public List<Song> getRecentSongs(long time, String sortBy) {
        // Uses the same single-key CASE ordering as getRecentSongsFactory, but without the title
        // filter, and loads everything at once.
        return songs(database, query("SELECT * FROM songs s LEFT JOIN albums ON s.album_id = albums.album_id WHERE s.date_added >= ? ORDER BY case when ?='title' then s.title end DESC,case when ?='album' then s.album end DESC,case when ?='artist' then s.artist end DESC,case when ?='duration' then s.duration end DESC ", time, sortBy, sortBy, sortBy, sortBy));
    }

    @Override
    public List<Song> getRecentSongsAsc(long time, String sortBy) {
        return songs(database, query("SELECT * FROM songs s LEFT JOIN albums ON s.album_id = albums.album_id WHERE s.date_added >= ? ORDER BY case when ?='title' then s.title end ASC,case when ?='album' then s.album end ASC,case when ?='artist' then s.artist end ASC,case when ?='duration' then s.duration end ASC ", time, sortBy, sortBy, sortBy, sortBy));
    }

    @Override
    public List<Song> getFavoriteSongs(String sortBy) {
        // The INNER JOIN drops favorite ids that have no song row. The albums join stays LEFT, so
        // songs without an album row are kept.
        return songs(database, query("SELECT * FROM favorite f INNER JOIN songs s ON f.media_store_id=s.media_store_id LEFT JOIN albums ON s.album_id = albums.album_id ORDER BY case when ?='title' then s.title end DESC,case when ?='album' then s.album end DESC,case when ?='artist' then s.artist end DESC,case when ?='duration' then s.duration end DESC ", sortBy, sortBy, sortBy, sortBy));
    }

    @Override
    public List<Song> getFavoriteSongsAsc(String sortBy) {
        return songs(database, query("SELECT * FROM favorite f INNER JOIN songs s ON f.media_store_id=s.media_store_id LEFT JOIN albums ON s.album_id = albums.album_id ORDER BY case when ?='title' then s.title end ASC,case when ?='album' then s.album end ASC,case when ?='artist' then s.artist end ASC,case when ?='duration' then s.duration end ASC ", sortBy, sortBy, sortBy, sortBy));
    }

    @Override
    public List<Song> getAlbumSongs(long albumId) {
        return songs(database, query("SELECT * FROM songs s LEFT JOIN albums ON s.album_id = albums.album_id WHERE s.album_id= ? ORDER BY s.title ASC", albumId));
    }

    @Override
    public List<Song> getAllSongsSorted(String sortBy) {
        // Loads the whole library in one list, ordered descending by the single key that sortBy
        // selects.
        return songs(database, query("SELECT * FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id ORDER BY case when ?='title' then s.title end DESC,case when ?='album' then s.album end DESC,case when ?='artist' then s.artist end DESC,case when ?='duration' then s.duration end DESC ", sortBy, sortBy, sortBy, sortBy));
    }

    @Override
    public List<Song> getAllSongsAsc(String sortBy) {
        return songs(database, query("SELECT * FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id ORDER BY case when ?='title' then s.title end ASC,case when ?='album' then s.album end ASC,case when ?='artist' then s.artist end ASC,case when ?='duration' then s.duration end ASC ", sortBy, sortBy, sortBy, sortBy));
    }

    @Override
    public LiveData<List<SearchItemData>> searchAll(String searchText) {
        // Merges five sources into rows of id, title, type, artist, artistId, count and duration.
        // The type literal is fixed per branch: 2 for albums, 3 for artists, 0 for songs, 4 for
        // genres and 5 for playlists. searchText fills all five LIKE placeholders. The genre count
        // comes from a subquery on genre_songs, so that table is observed too. UNION also drops
        // rows that are identical in every column.
        return live(database, query("SELECT al.album_id as id, al.album as title, 2 as type, al.album_artist as artist,'0' as artistId,  al.total_songs as count,'0' as duration FROM albums al WHERE al.album LIKE ?  UNION SELECT ar.artist_id as id, ar.artist_name as title, 3 as type, ar.artist_name as artist ,ar.artist_id as artistId, ar.total_albums as count,'0' as duration FROM artists ar WHERE ar.artist_name LIKE ? UNION SELECT s.media_store_id as id, s.title as title, 0 as type, s.artist as artist, s.artist_id as artistId,'0' as count, s.duration as duration FROM songs s WHERE title LIKE ? UNION SELECT g.genre_id as id, g.genre_name as title, 4 as type, g.genre_name as artist,'0' as artistId,  (SELECT count(*) as count From genre_songs as gs where gs.genre_id=g.genre_id) as count,'0' as duration FROM genre g WHERE g.genre_name LIKE ? UNION SELECT pl.play_list_id as id, pl.title as title, 5 as type, pl.title as artist,'0' as artistId,  pl.paths_count as count,'0' as duration FROM playlists pl WHERE pl.title LIKE ?", searchText, searchText, searchText, searchText, searchText), new String[]{"albums", "artists", "genre", "genre_songs", "playlists", "songs"}, c -> {
            List<SearchItemData> list = new ArrayList<>(c.getCount());
            while (c.moveToNext()) list.add(new SearchItemData(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getInt(5), c.getInt(6)));
            return list;
        });
    }
}
