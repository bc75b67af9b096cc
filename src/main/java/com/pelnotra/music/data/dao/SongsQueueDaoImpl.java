/*
 * Keeps the play queue in the songsQueue table and turns it into songs, using SQL helpers
 * statically imported from SongDaoImpl. Batch inserts go through one insertion adapter inside a
 * transaction. Reads either return plain lists at once or wrap the same queries in LiveData tied
 * to the songsQueue, songs and albums tables. Queue order is sq.id, and a position becomes a row
 * through LIMIT 1 OFFSET.
 */
package com.pelnotra.music.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import static com.pelnotra.music.data.dao.SongDaoImpl.*;

/**
 * Room-style DAO for the songsQueue table, written by hand; it shares SongDaoImpl's helpers.
 */
public final class SongsQueueDaoImpl implements SongsQueueDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<SongQueueEntry> insertAdapter;

    public SongsQueueDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<SongQueueEntry>(database) {
            @Override
            public String createQuery() {
                // On a primary or unique key conflict, OR REPLACE swaps out the existing row
                // instead of failing the batch.
                return "INSERT OR REPLACE INTO `songsQueue`(`id`,`media_store_id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SongQueueEntry value) {
                // Placeholder order matches the column list: queue id first, media store id
                // second.
                bindAll(statement, value.getQueueId(), value.getMediaStoreId());
            }
        };
    }

    @Override
    public void clearQueue() {
        exec(database, "DELETE FROM songsQueue");
    }

    @Override
    public void insertQueueItems(List<SongQueueEntry> items) {
        // The whole batch runs in one transaction. If any insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls every row of it back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Long> getQueueMediaStoreIds() {
        // There is no ORDER BY, so the ids are not guaranteed to come back in sq.id order.
        // songsqueue matches songsQueue because SQLite table names ignore case.
        RoomSQLiteQuery statement = query("SELECT media_store_id from songsqueue");
        Cursor cursor = DBUtil.query(database, statement, false);
        try {
            List<Long> ids = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) ids.add(cursor.getLong(0));
            return ids;
        } finally {
            // This runs even when reading throws, so the cursor and the statement are both
            // released.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public List<SongQueueEntry> getQueueItems() {
        List<SongQueueEntry> items = new ArrayList<>();
        // Entries are rebuilt from media store ids alone; the queue id column is not read here.
        for (Long id : getQueueMediaStoreIds()) items.add(new SongQueueEntry(id));
        return items;
    }

    @Override
    public void removeFromQueue(long mediaStoreId) {
        exec(database, "DELETE FROM songsQueue WHERE media_store_id=?", mediaStoreId);
    }

    @Override
    public List<Song> getQueueSongs() {
        // The inner join drops queue rows with no matching song. The left join keeps songs that
        // lack an albums row, and their album_art comes back null.
        return songs(database, query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing  FROM  songsqueue sq INNER JOIN  songs s ON sq.media_store_id=s.media_store_id LEFT JOIN albums a ON s.album_id = a.album_id order by sq.id"));
    }

    @Override
    public Song getNextSong(int nextPos) {
        // OFFSET is zero-based in sq.id order, so nextPos 2 gives the third queued song. A
        // position past the end yields no row, hence null.
        List<Song> songs = songs(database, query("SELECT * FROM songsqueue sq INNER JOIN songs s  ON sq.media_store_id=s.media_store_id LEFT JOIN albums ON s.album_id = albums.album_id order by sq.id LIMIT 1 OFFSET ?", nextPos));
        return songs.isEmpty() ? null : songs.get(0);
    }

    @Override
    public LiveData<Song> getNextSongLive(int nextPos) {
        // The table array names every table the query reads. The mapper keeps only the first row,
        // or null when there is none.
        return live(database, query("SELECT * FROM songsqueue sq INNER JOIN songs s  ON sq.media_store_id=s.media_store_id LEFT JOIN albums ON s.album_id = albums.album_id order by sq.id LIMIT 1 OFFSET ?", nextPos), new String[]{"songsQueue", "songs", "albums"}, c -> {
            List<Song> songs = toSongs(c);
            return songs.isEmpty() ? null : songs.get(0);
        });
    }

    @Override
    public LiveData<List<Song>> getQueueSongsLive() {
        return live(database, query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing  FROM  songsqueue sq INNER JOIN  songs s ON sq.media_store_id=s.media_store_id LEFT JOIN albums a ON s.album_id = a.album_id order by sq.id"), new String[]{"songsQueue", "songs", "albums"}, SongDaoImpl::toSongs);
    }
}
