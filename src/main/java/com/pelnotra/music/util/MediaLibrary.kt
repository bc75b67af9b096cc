/*
 * Reads the device's audio catalogue from the platform MediaStore and turns each cursor row into
 * an app entity: songs, albums, artists, genres, genre membership and playlist tracks. Each loader
 * opens one ContentResolver cursor, walks it with moveToFirst/moveToNext and closes it in a
 * finally block, then hands the finished list to a DelegatingMusicRepository. loadAllInBackground
 * chains the loaders on the io scheduler and reports to a callback on the main thread, and
 * loadPlaylists goes on to run one member query per playlist. The object's only field is the
 * CompositeDisposable that collects the background subscriptions. The playback index is stored and
 * read through AppRatingPrefs, and two methods write back to MediaStore: one registers a file as a
 * ringtone, the other deletes a playlist.
 */
package com.pelnotra.music.util

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.BaseColumns
import android.provider.MediaStore
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.dao.Album
import com.pelnotra.music.data.dao.Artist
import com.pelnotra.music.data.dao.Genre
import com.pelnotra.music.data.dao.GenreSongs
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.PlaylistTrack
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.settings.AppRatingPrefs
import com.pelnotra.music.playback.state.PlayerController
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Callable

object MediaLibrary {
        /**
         * Collects the subscriptions made by reloadSongsInBackground and loadAllInBackground.
         * Because it sits on a singleton object, it lives for the whole process.
         */
        private val disposables = CompositeDisposable()

        /**
         * Delegates to querySongs with category 0, so every returned Song has playListId 0, while
         * loadAllSongs uses 1. Only a true filterByPath together with a non-empty path narrows the
         * result.
         */
        fun loadSongs(path: String, context: Context, filterByPath: Boolean): List<Song> {
            val songs = querySongs(path, 0, context, filterByPath)
            return songs
        }

        /**
         * Returns one PlaylistTrack per member row, pairing the given playlistId with that
         * member's AUDIO_ID. Only rows with IS_MUSIC=1 are kept. An unknown or empty playlist
         * yields an empty list, and a failure part-way returns the rows read before it.
         */
        fun getPlaylistSongIds(context: Context, playlistId: Long): ArrayList<PlaylistTrack> {
            val uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId)
            val projection = arrayOf(MediaStore.Audio.Playlists.Members.AUDIO_ID)
            val ids: ArrayList<PlaylistTrack> = ArrayList<PlaylistTrack>()
            var c: Cursor? = null
            try {
                c = context.contentResolver.query(
                    uri,
                    projection,
                    MediaStore.Audio.Media.IS_MUSIC + "=1",
                    null,
                    null
                )
                // The null check covers a resolver that returns no cursor. If moveToFirst is false
                // the table has no rows, so the do/while body never runs.
                if (c != null && c.moveToFirst()) {
                    do {
                        val audioId: Long = c.getLongValue(MediaStore.Audio.Playlists.Members.AUDIO_ID)
                        ids.add(PlaylistTrack(playlistId, audioId))
                    } while (c.moveToNext())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                c?.close()
            }
            return ids
        }


        /**
         * Works in two phases. First it reads every genre id and name into Genre(id, name, 0).
         * Then it reads the genre-to-song pairs for all genres at once.
         */
        fun loadGenres(context: Context, musicRepository: DelegatingMusicRepository?) {
            val uri = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                MediaStore.Audio.Genres._ID,
                MediaStore.Audio.Genres.NAME
            )
            val genres: ArrayList<Genre> = ArrayList<Genre>()
            var c: Cursor? = null
            try {
                c = context.contentResolver.query(uri, projection, null, null, MediaStore.Audio.Genres.NAME + " ASC")
                if (c != null && c.moveToFirst()) {
                    do {
                        val id: Long = c.getLongValue(MediaStore.Audio.Genres._ID)
                        val name: String? = c.getStringValue(MediaStore.Audio.Genres.NAME)
                        genres.add(Genre(id, name ?: "", 0))
                    } while (c.moveToNext())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                c?.close()
            }
            // When the genre query failed or found nothing, neither insertGenres nor
            // replaceGenreSongs is called, so the repository keeps its earlier genre data.
            if (!genres.isEmpty()) {
                musicRepository?.insertGenres(genres)


                val orderResults: ArrayList<GenreSongs> = ArrayList()
                // This one URI returns every genre/member pair across all genres. That avoids a
                // query per genre, and each row carries the member's audio _ID and its GENRE_ID.
                val orderUri = Uri.parse("content://media/external/audio/genres/all/members")
                val orderProjection = arrayOf(
                    BaseColumns._ID,
                    MediaStore.Audio.Media.GENRE_ID
                )
                // This cursor is queried outside the try block and is closed in its finally. A
                // query exception on this line propagates to the caller.
                val cr = context.contentResolver.query(orderUri, orderProjection, null, null, null)
                try {
                    if (cr != null && cr.moveToFirst()) {
                        do {
                            val genreId: Long = cr.getLongValue(MediaStore.Audio.Media.GENRE_ID)
                            val musicId: Long = cr.getLongValue(BaseColumns._ID)
                            // The third GenreSongs argument is always null here.
                            orderResults.add(GenreSongs(genreId, musicId, null))
                        } while (cr.moveToNext())
                    }
                } finally {
                    cr?.close()
                }
                // Runs even when the member cursor was null or empty, so an empty list is passed
                // to replaceGenreSongs.
                musicRepository?.replaceGenreSongs(orderResults)
            }
        }

        /**
         * DATE_ADDED and DATE_MODIFIED are read as strings and passed as the third and fourth
         * Playlist arguments, with null becoming "". The playlists are stored first, and then
         * their tracks are loaded from the same list.
         */
        fun loadPlaylists(context: Context, musicRepository: DelegatingMusicRepository?) {
            val uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                MediaStore.Audio.Playlists._ID,
                MediaStore.Audio.Playlists.NAME,
                MediaStore.Audio.Playlists.DATE_ADDED,
                MediaStore.Audio.Playlists.DATE_MODIFIED
            )
            val playlists: ArrayList<Playlist> = ArrayList<Playlist>()
            var c: Cursor? = null
            try {
                c = context.contentResolver.query(uri, projection, null, null, null)
                if (c != null && c.moveToFirst()) {
                    do {
                        val id: Long = c.getLongValue(MediaStore.Audio.Playlists._ID)
                        val name: String? = c.getStringValue(MediaStore.Audio.Playlists.NAME)
                        val desc: String? = c.getStringValue(MediaStore.Audio.Playlists.DATE_ADDED)
                        val time: String? = c.getStringValue(MediaStore.Audio.Playlists.DATE_MODIFIED)
                        playlists.add(Playlist(id, name ?: "", desc ?: "", time ?: "", 0))
                    } while (c.moveToNext())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                c?.close()
            }
            // Called even after a failed query, in which case the list is empty.
            musicRepository?.insertPlaylists(playlists)

            // Issues one MediaStore query plus one insertPlaylistItems call per playlist, so its
            // cost grows with the number of playlists.
            loadPlaylistTracks(context, playlists, musicRepository)
        }


        /**
         * Loads every audio row, with no path filter and category 1, and stores it. The queue is
         * then cleared after every full reload, even when no songs were found.
         */
        fun loadAllSongs(context: Context, musicRepository: DelegatingMusicRepository?) {
            val allSongs = querySongs("", 1, context = context, filterByPath = false)
            musicRepository?.insertSongs(allSongs)

            musicRepository?.clearQueue()
        }

        /**
         * Maps each audio row into a Song. category is stored as playListId, type is fixed at 1,
         * albumArt is "" and lastlyPlayedAt is null. Exceptions are printed and the rows built so
         * far are returned.
         */
        fun querySongs(path: String, category: Int, context: Context, filterByPath: Boolean): List<Song> {
            val audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.ARTIST_KEY,
                MediaStore.Audio.Media.ALBUM_KEY,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ARTIST_ID
            )
            // Results are ordered by title, ascending; the value is never reassigned.
            var sortOrder = MediaStore.Audio.Media.TITLE + " ASC"

            val songs: ArrayList<Song> = ArrayList<Song>()
            var c: Cursor? = null
            try {
                // Where clause
                var selection: String? = null
                // The selection and its argument are set only together, for a path-filtered query
                // with a non-empty path. In every other case the whole audio table is returned. The '%'
                // wildcards make this a substring match on the file path.
                val selArgs: Array<String>? =
                    if (filterByPath && path.length > 0) arrayOf("%$path%") else null

                // Both this and selArgs test the same condition, so the single "?" placeholder
                // always has exactly one argument. For example, path "Music" matches
                // /storage/emulated/0/Music/a.mp3 and also /x/MusicOld/b.mp3.
                if (filterByPath && path.length > 0) {
                    selection = MediaStore.Audio.Media.DATA + " like?"
                }


                c = context.contentResolver.query(audioUri, projection, selection, selArgs, sortOrder)
                if (c != null && c.moveToFirst()) {
                    do {
                        // Extract columns
                        val id: Long = c.getLongValue(MediaStore.Audio.Media._ID)
                        // A null title becomes "Unknown". An artist stored as "<unknown>" becomes
                        // "Unknown artist", while a null artist stays null.
                        val title: String = c.getStringValue(MediaStore.Audio.Media.TITLE) ?: "Unknown"
                        val artist: String? = c.getStringValue(MediaStore.Audio.Media.ARTIST)
                            .let { if (it == "<unknown>") "Unknown artist" else it }
                        val data: String = c.getStringValue(MediaStore.Audio.Media.DATA) ?: ""
                        // Integer division truncates milliseconds to whole seconds: 215999 becomes
                        // 215.
                        val durationSec: Int = c.getIntValue(MediaStore.Audio.Media.DURATION) / 1000
                        val album: String? = c.getStringValue(MediaStore.Audio.Media.ALBUM)
                        // A null date becomes "", and the later toLong() on "" throws
                        // NumberFormatException. The catch below then ends the loop, and only the
                        // songs added before that row are returned.
                        val dateAdded: String = c.getStringValue(MediaStore.Audio.Media.DATE_ADDED) ?: ""
                        val dateModified: String = c.getStringValue(MediaStore.Audio.Media.DATE_MODIFIED) ?: ""
                        val displayName: String? = c.getStringValue(MediaStore.Audio.Media.DISPLAY_NAME)
                        val artistKey: String? = c.getStringValue(MediaStore.Audio.Media.ARTIST_KEY)
                        val albumKey: String? = c.getStringValue(MediaStore.Audio.Media.ALBUM_KEY)
                        val albumId: Long = c.getLongValue(MediaStore.Audio.Media.ALBUM_ID)
                        val artistId: Long = c.getLongValue(MediaStore.Audio.Media.ARTIST_ID)

                        // Derived fields
                        val folderPath = data.substring(0, data.lastIndexOf('/'))
                        // Together with folderPath above, this splits the file path:
                        // "/storage/emulated/0/Music/Rock/song.mp3" gives directory
                        // "/storage/emulated/0/Music/Rock" and directoryName "Rock". A path
                        // without '/' throws here, and the catch below stops the loop.
                        val folderName = data.split('/').let { it[it.size - 2] }

                        // Build and add the music entity
                        songs.add(
                            Song(
                                mediaStoreId = id,
                                title = title,
                                artist = artist,
                                path = data,
                                duration = durationSec,
                                album = album,
                                playListId = category,
                                type = 1,
                                dateAdded = dateAdded.toLong(),
                                dateModified = dateModified.toLong(),
                                displayName = displayName,
                                lastlyPlayedAt = null,
                                artistKey = artistKey,
                                albumKey = albumKey,
                                albumId = albumId,
                                artistId = artistId,
                                albumArt = "",
                                directory = folderPath,
                                directoryName = folderName
                            )
                        )
                    } while (c.moveToNext())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                c?.close()
            }
            return songs
        }

        /**
         * Reads artists sorted by name. Null name and key become "". The list is stored once the
         * cursor is closed.
         */
        fun loadArtists(context: Context, musicRepository: DelegatingMusicRepository?) {
            val uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                MediaStore.Audio.Artists.ARTIST_KEY,
                MediaStore.Audio.Artists.ARTIST,
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
                MediaStore.Audio.Artists.NUMBER_OF_TRACKS,
                MediaStore.Audio.Artists._ID
            )
            val artists: ArrayList<Artist> = ArrayList<Artist>()
            var c: Cursor? = null
            try {
                c = context.contentResolver.query(
                    uri,
                    projection,
                    null,
                    null,
                    MediaStore.Audio.Artists.ARTIST + " ASC"
                )
                if (c != null && c.moveToFirst()) {
                    do {
                        val artistKey: String? = c.getStringValue(MediaStore.Audio.Artists.ARTIST_KEY)
                        val artistName: String? = c.getStringValue(MediaStore.Audio.Artists.ARTIST)
                        val albumCount: Int =
                            c.getIntValue(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS)
                        val trackCount: Int =
                            c.getIntValue(MediaStore.Audio.Artists.NUMBER_OF_TRACKS)
                        val artistId: Long = c.getLongValue(MediaStore.Audio.Artists._ID)
                        val artist: Artist = Artist(
                            artistId,
                            artistName ?: "", albumCount, trackCount, artistKey ?: ""
                        )
                        // Duplicates are judged by Artist's equals. Each check scans the whole
                        // list, so the total cost grows quadratically with the number of artists.
                        if (!artists.contains(artist)) {
                            artists.add(artist)
                        }
                    } while (c.moveToNext())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                c?.close()
            }
            musicRepository?.insertArtists(artists)
        }



        /**
         * Persists PlayerController.index, which getCurrentIndex later reads back through the same
         * preferences class.
         */
        fun saveCurrentIndex(context: Context) {
            val prefs = AppRatingPrefs(context)
            prefs.setCurrentIndex(PlayerController.index)
        }

        /**
         * Runs loadAllSongs on the io scheduler and calls onSuccess on the main thread. On error
         * the stack trace is printed and the callback is never invoked. A null callback is simply
         * skipped.
         */
        fun reloadSongsInBackground(
            context: Context,
            musicRepository: DelegatingMusicRepository?,
            completionCallback: MusicDao.CompletionCallback?
        ) {
            // loadAllSongs returns Unit, which is non-null, so the Observable emits exactly one
            // item and then the success handler runs.
            val disposable = Observable.fromCallable<Unit>(Callable {
                loadAllSongs(
                    context,
                    musicRepository
                )
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { completionCallback?.onSuccess() },
                    { error -> error?.printStackTrace() }
                )
            disposables.add(disposable)
        }

        /**
         * Returns the DATA path of every audio file longer than 30 seconds that is not already in
         * existingPaths. A null existingPaths admits every qualifying path. There is no catch, so
         * a query exception reaches the caller, but the cursor is still closed.
         */
        fun getNewPaths(context: Context, existingPaths: ArrayList<String>?): ArrayList<String> {
            val newPaths = ArrayList<String>()
            val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA
            )
            var c: Cursor? = null
            try {
                c = context.contentResolver.query(uri, projection, null, null, null)
                if (c != null && c.moveToFirst()) {
                    do {
                        val duration: Int =
                            c.getIntValue(MediaStore.Audio.Media.DURATION) / 1000
                        // Durations are truncated seconds, so 31000 ms (31) passes and 30999 ms
                        // (30) does not.
                        if (duration > 30) {
                            var path: String? = c.getStringValue(MediaStore.Audio.Media.DATA)
                            if (path == null) {
                                path = ""
                            }
                            // filter builds a new list for each row, so this membership test is a
                            // linear scan per row. A null path has already become "" and is
                            // compared as "".
                            if (existingPaths == null ||
                                existingPaths.filter { it == path }
                                    .isEmpty()
                            ) {
                                newPaths.add(path.toString())
                            }
                        }
                    } while (c.moveToNext())
                }
            } finally {
                c?.close()
            }
            return newPaths
        }

        /**
         * Unlike the other loaders, insertAlbums runs inside the try block. It is skipped when the
         * query throws, and a failure inside the repository is printed instead of propagating.
         */
        fun loadAlbums(context: Context, musicRepository: DelegatingMusicRepository?) {
            val uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                MediaStore.Audio.Albums.ALBUM_KEY,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums._ID
            )
            val albums: ArrayList<Album> = ArrayList<Album>()
            var c: Cursor? = null
            try {
                c = context.contentResolver.query(
                    uri,
                    projection,
                    null,
                    null,
                    MediaStore.Audio.Albums.ALBUM + " ASC"
                )
                if (c != null && c.moveToFirst()) {
                    do {
                        val albumKey: String? = c.getStringValue(MediaStore.Audio.Albums.ALBUM_KEY)
                        val artistName: String? = c.getStringValue(MediaStore.Audio.Albums.ARTIST)
                        val albumArt: String? = c.getStringValue(MediaStore.Audio.Albums.ALBUM_ART)
                        val albumName: String? = c.getStringValue(MediaStore.Audio.Albums.ALBUM)
                        val songCount: Int =
                            c.getIntValue(MediaStore.Audio.Albums.NUMBER_OF_SONGS)
                        val albumId: Long = c.getLongValue(MediaStore.Audio.Albums._ID)
                        // Argument order is key, name, artist, art, song count, id, with every
                        // null string replaced by "".
                        albums.add(
                            Album(
                                albumKey ?: "",
                                albumName ?: "",
                                artistName ?: "",
                                albumArt ?: "",
                                songCount,
                                albumId
                            )
                        )
                    } while (c.moveToNext())
                }
                musicRepository?.insertAlbums(albums)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                c?.close()
            }
        }

        /**
         * Registers the song's file as a ringtone, notification and alarm sound and marks it as
         * not music. Any existing row with the same DATA path is deleted first, so the insert does
         * not leave two rows for one file. Returns the new row's Uri, or null if the insert did
         * not produce one.
         */
        fun insertToMediaStore(musicEntity: Song, contextWrapper: Context): Uri? {
            val file = File(musicEntity.path)
            val values = ContentValues()
            values.put(MediaStore.Audio.AudioColumns.DATA, file.absolutePath)
            values.put(MediaStore.Audio.AudioColumns.TITLE, musicEntity.displayName)
            // The MIME type is written as "audio/mp3" whatever the file's real format.
            values.put(MediaStore.Audio.AudioColumns.MIME_TYPE, "audio/mp3")
            // File.length() is 0 for a file that does not exist, so a missing file is registered
            // with size 0.
            values.put(MediaStore.Audio.AudioColumns.SIZE, file.length())
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true)
            values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true)
            values.put(MediaStore.Audio.AudioColumns.IS_ALARM, true)
            values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false)

            // The !! throws NullPointerException when no content URI matches the path. Nothing
            // here catches it.
            val uri =
                MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)!!
            contextWrapper.contentResolver.delete(
                uri,
                MediaStore.MediaColumns.DATA + "=?",
                arrayOf(file.absolutePath)
            )
            return contextWrapper.contentResolver.insert(uri, values)
        }

        /**
         * For each playlist, queries its members by playListId and stores them straight away. One
         * playlist's tracks are written before the next playlist is queried.
         */
        private fun loadPlaylistTracks(
            context: Context,
            playlists: ArrayList<Playlist>,
            musicRepository: DelegatingMusicRepository?
        ) {
            for (item in playlists) {
                val songIds: ArrayList<PlaylistTrack> = getPlaylistSongIds(context, item.playListId)
                musicRepository?.insertPlaylistItems(songIds)
            }
        }

        /**
         * A HashSet removes repeats, so the returned order does not follow the input. For example,
         * ids 5, 3, 5 give "5" and "3" in either order, and an empty input gives an empty list.
         */
        fun getDistinctMediaStoreIds(songs: List<Song>): ArrayList<String> {
            val ids: MutableSet<String> = HashSet<String>()
            for (m in songs) {
                ids.add(m.mediaStoreId.toString())
            }
            return ArrayList<String>(ids)
        }

        fun getCurrentIndex(context: Context): Int {
            val prefs = AppRatingPrefs(context)
            return prefs.getCurrentIndex()
        }

        /**
         * Runs the loaders in a fixed order: songs, albums, genres, artists, playlists. Most of
         * them catch their own errors, but an exception that escapes one, such as from loadGenres'
         * member query, skips every later loader. In that case onSuccess is not called.
         */
        fun loadAllInBackground(
            context: Context,
            musicRepository: DelegatingMusicRepository?,
            completionCallback: MusicDao.CompletionCallback
        ) {
            val disposable = Observable.fromCallable<Any>(Callable {
                loadAllSongs(context, musicRepository)
                loadAlbums(context, musicRepository)
                loadGenres(context, musicRepository)
                loadArtists(context, musicRepository)
                loadPlaylists(context, musicRepository)
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { completionCallback.onSuccess() },
                    { error -> error?.printStackTrace() }
                )
            disposables.add(disposable)
        }

        /**
         * Deletes the playlist row whose _ID matches. Any exception is swallowed, and the caller
         * gets no sign of whether a row was removed.
         */
        fun deletePlaylist(context: Context, playlistId: Long) {
            try {
                val contentResolver = context.contentResolver
                val selection = MediaStore.Audio.Playlists._ID + "=?"
                val selectionArgs = arrayOf<String>(playlistId.toString())
                contentResolver.delete(
                    MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                    selection,
                    selectionArgs
                )
            } catch (ignored: Exception) {
            }
        }
    }
