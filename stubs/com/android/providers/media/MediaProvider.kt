// Stand-in for the device's MediaStore provider (authority "media"), which Robolectric lacks: it
// answers the audio queries the app makes (media, albums, artists, genres and their members,
// playlists and their members) from the audio files in `folder` and under external storage, read
// with their tags by jaudiotagger (untagged: file name, no duration); each .m3u file in `folder`
// is a playlist of the files it names. Tests and the start
// command register it with Robolectric.setupContentProvider(MediaProvider::class.java, "media").
package com.android.providers.media

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import java.io.File

class MediaProvider : ContentProvider() {
    companion object {
        @JvmStatic
        var folder: File? = null

        private fun files() = (folder?.listFiles().orEmpty().sortedBy { it.name } + Environment.getExternalStorageDirectory().walk()
            .filter { it.extension in setOf("mp3", "m4a", "amr", "wav", "ogg", "flac") }.sortedBy { it.path }).distinct()
    }

    override fun onCreate() = true

    /**
     * Unlike the device provider with its lasting database, each query builds a fresh in-memory
     * SQLite database from the files on disk, so ids follow the sorted file order and shift when
     * files come or go.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE audio (_id INTEGER, title TEXT, artist TEXT, _data TEXT, duration INTEGER, album TEXT, date_added INTEGER, date_modified INTEGER, _display_name TEXT, artist_key TEXT, album_key TEXT, album_id INTEGER, artist_id INTEGER, genre TEXT, genre_id INTEGER, is_music INTEGER)")
        db.execSQL("CREATE TABLE playlist_members (playlist_id INTEGER, audio_id INTEGER, is_music INTEGER)")
        db.execSQL("CREATE TABLE playlists (_id INTEGER, name TEXT, date_added INTEGER, date_modified INTEGER)")
        val files = files()
        val ids = HashMap<String, Long>()
        val keys = HashMap<String, Long>()
        fun idOf(kind: String, name: String) = keys.getOrPut("$kind/$name") { keys.size + 1L }
        for (file in files.filter { it.extension != "m3u" }) {
            val audio = try { AudioFileIO.read(file) } catch (e: Exception) { null }
            val tag = audio?.tag
            fun field(key: FieldKey) = tag?.getFirst(key)?.takeIf { it.isNotEmpty() }
            val artist = field(FieldKey.ARTIST) ?: "<unknown>"
            val album = field(FieldKey.ALBUM) ?: file.parentFile.name
            val genre = field(FieldKey.GENRE)
            val id = ids.size + 1L
            ids[file.name] = id
            db.execSQL("INSERT INTO audio VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,1)", arrayOf(id, field(FieldKey.TITLE) ?: file.nameWithoutExtension, artist, file.absolutePath,
                (audio?.audioHeader?.trackLength ?: 0) * 1000L, album, file.lastModified() / 1000, file.lastModified() / 1000, file.name, artist.lowercase(), album.lowercase(),
                idOf("album", album), idOf("artist", artist), genre, genre?.let { idOf("genre", it) }))
        }
        for (list in files.filter { it.extension == "m3u" }) {
            val id = idOf("playlist", list.name)
            db.execSQL("INSERT INTO playlists VALUES (?,?,?,?)", arrayOf(id, list.nameWithoutExtension, list.lastModified() / 1000, list.lastModified() / 1000))
            list.readLines().mapNotNull { ids[File(it.trim()).name] }.forEach {
                db.execSQL("INSERT INTO playlist_members VALUES (?,?,1)", arrayOf(id, it))
            }
        }
        val path = uri.pathSegments.drop(2)
        var where = selection
        var args = selectionArgs
        val table = when {
            path == listOf("media") -> "audio"
            path == listOf("albums") -> "(SELECT album_id AS _id, album, album_key, artist, '' AS album_art, COUNT(*) AS numsongs FROM audio GROUP BY album_id)"
            path == listOf("artists") -> "(SELECT artist_id AS _id, artist, artist_key, COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id)"
            path == listOf("genres") -> "(SELECT genre_id AS _id, genre AS name FROM audio WHERE genre_id IS NOT NULL GROUP BY genre_id)"
            path == listOf("genres", "all", "members") -> "(SELECT _id, genre_id FROM audio WHERE genre_id IS NOT NULL)"
            path == listOf("playlists") -> "playlists"
            path.size == 3 && path[0] == "playlists" && path[2] == "members" -> {
                where = listOfNotNull(selection, "playlist_id=?").joinToString(" AND ")
                args = (selectionArgs ?: emptyArray()) + path[1]
                "playlist_members"
            }
            else -> throw IllegalArgumentException("Unknown URI $uri")
        }
        return db.query(table, projection, where, args, null, null, sortOrder)
    }

    /**
     * The device provider answers MIME types for its audio URIs; this stub gives null for every
     * URI.
     */
    override fun getType(uri: Uri): String? = null

    // the row of the file that query numbers alike
    override fun insert(uri: Uri, values: ContentValues?): Uri? = ContentUris.withAppendedId(uri,
        files().filter { it.extension != "m3u" }.indexOfFirst { it.absolutePath == values?.getAsString("_data") } + 1L)

    /**
     * Nothing is removed and 0 rows are reported; the same goes for update, unlike the device
     * provider, which changes its rows.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
}
