/*
 * Implements the combined repository contract by forwarding each call to one of three optional
 * backends. Subscription calls go to the subscription source, preference reads and writes go to
 * the preference store, and all library, queue, playlist, lyrics and paging calls go to the
 * library source. Each backend is a nullable constructor field checked with a safe call on every
 * use, so a missing backend turns the call into a no-op instead of a crash. Value-returning
 * methods then return null, while the Boolean and Int preference members fall back to fixed
 * defaults. Callbacks are handed straight to the backend, so with that backend absent they are
 * never invoked, and the class keeps no state beyond the three references.
 */
package com.pelnotra.music.data

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import com.pelnotra.music.data.api.SubscribeDataSource
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.dao.Album
import com.pelnotra.music.data.dao.Artist
import com.pelnotra.music.data.dao.DirectoryInfo
import com.pelnotra.music.data.dao.Genre
import com.pelnotra.music.data.dao.GenreSongs
import com.pelnotra.music.data.dao.Lyrics
import com.pelnotra.music.data.dao.LibrarySummary as MusicInfoResultItem
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.PlaylistTrack
import com.pelnotra.music.data.dao.SearchItemData
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.dao.SongQueueEntry
import com.pelnotra.music.data.network.model.SubscribeModel
import com.pelnotra.music.data.settings.EqualizerSettings
import com.pelnotra.music.data.settings.PreferenceStore
import com.pelnotra.music.util.SortParam
import com.pelnotra.music.util.TrackType

/**
 * Composite repository that delegates work to specialized data sources.
 */
class DelegatingMusicRepository(
    private val subscriptionRepository: SubscribeDataSource?,
    private val libraryRepository: MusicDao?,
    private val preferenceStore: PreferenceStore?
) : MusicRepository {
    /**
     * Only the subscription source handles subscribe. Without it the model is dropped and callBack
     * is never invoked, so a caller waiting on that callback receives nothing.
     */
    override fun subscribe(
        subscribeModel: SubscribeModel,
        callBack: SubscribeDataSource.SubscribeCallback
    ) {
        subscriptionRepository?.subscribe(subscribeModel, callBack)
    }

    /**
     * Forwards the whole track list and its callback in one call. The list is not copied, split or
     * checked here, so an empty list reaches the library source unchanged.
     */
    override fun insertPlaylistItemsWithCallback(
        playTracks: List<PlaylistTrack>,
        callback: MusicDao.CompletionCallback
    ) {
        libraryRepository?.insertPlaylistItemsWithCallback(playTracks, callback)
    }

    /**
     * Pairs with addFavorite and setSongFavorite, and all three pass the Song object as given.
     * Which of its fields identify the stored record is decided by the library source.
     */
    override fun removeFavorite(song: Song, callback: MusicDao.CompletionCallback) {
        libraryRepository?.removeFavorite(song, callback)
    }

    override fun addToRecentlyPlayed(song: Song, callback: MusicDao.CompletionCallback) {
        libraryRepository?.addToRecentlyPlayed(song, callback)
    }

    override fun updatePlaylistTrackCount(playlistId: Long) {
        // Without a library source the recount is skipped with no signal to the caller.
        libraryRepository?.updatePlaylistTrackCount(playlistId)
    }

    /**
     * Takes the same id and callback type as loadPlaylistSongs and differs only in which library
     * method it reaches. Any difference in results comes from the library source, not from this
     * class.
     */
    override fun loadPlaylistSongsById(
        playlistId: Long,
        callback: MusicDao.SongListCallback
    ) {
        libraryRepository?.loadPlaylistSongsById(playlistId, callback)
    }

    override fun loadArtistSongsById(
        artistId: Long,
        callback: MusicDao.SongListCallback
    ) {
        libraryRepository?.loadArtistSongsById(artistId, callback)
    }

    override fun loadAlbumSongsById(
        albumId: Long,
        callback: MusicDao.SongListCallback
    ) {
        libraryRepository?.loadAlbumSongsById(albumId, callback)
    }

    override fun isPushNotificationEnabled(): Boolean {
        // With no preference store this reports push notifications as on, the same default
        // AppRatingPrefs uses; change this default only together with whatever reads it.
        return preferenceStore?.isPushNotificationEnabled() ?: true
    }

    /**
     * Returns the library source's LiveData itself, so observers attach to that object directly. A
     * null return means there is no library source, and callers must check for it before
     * observing.
     */
    override fun observeFavorites(): LiveData<MusicInfoResultItem>? {
        return libraryRepository?.observeFavorites()
    }

    // Zero is the fallback font index when no preference store exists, the same value a caller
    // gets from a store that returns 0.
    override val fontIndex: Int get() = preferenceStore?.fontIndex ?: 0

    override fun observeGenres(): LiveData<MusicInfoResultItem>? {
        return libraryRepository?.observeGenres()
    }

    override fun observeArtists(): LiveData<MusicInfoResultItem>? {
        return libraryRepository?.observeArtists()
    }

    override fun observeRecentlyAdded(): LiveData<MusicInfoResultItem>? {
        return libraryRepository?.observeRecentlyAdded()
    }

    override fun observeAlbumsSummary(): LiveData<MusicInfoResultItem>? {
        return libraryRepository?.observeAlbumsSummary()
    }

    /**
     * Unlike the Int and Boolean preference members, this has no default. A missing store yields
     * null, so callers must supply their own settings in that case.
     */
    override fun getEqualizerSettings(): EqualizerSettings? {
        return preferenceStore?.getEqualizerSettings()
    }

    // Zero is the fallback language index when no preference store is present.
    override val languageIndex: Int get() = preferenceStore?.languageIndex ?: 0

    override fun isEqualizerEnabled(): Boolean {
        // The equalizer flag (not shuffle) reads as off when there is no preference store.
        return preferenceStore?.isEqualizerEnabled() ?: false
    }

    /**
     * Keyed by the media store id rather than a Song object. The id is passed to the library
     * source without conversion.
     */
    override fun removeSongFromPlaylists(
        mediaStoreId: Long,
        callback: MusicDao.CompletionCallback
    ) {
        libraryRepository?.removeSongFromPlaylists(mediaStoreId, callback)
    }

    /**
     * The bulk inserts here (artists, albums, genres, genre songs, songs, playlists) take no
     * callback. Neither completion nor failure is visible to the caller through this class.
     */
    override fun insertArtists(artists: ArrayList<Artist>) {
        libraryRepository?.insertArtists(artists)
    }

    override fun insertAlbums(albumsList: ArrayList<Album>) {
        libraryRepository?.insertAlbums(albumsList)
    }

    override fun replaceGenreSongs(genreSongs: ArrayList<GenreSongs>) {
        libraryRepository?.replaceGenreSongs(genreSongs)
    }

    override fun observeSongsSummary(): LiveData<MusicInfoResultItem>? {
        return libraryRepository?.observeSongsSummary()
    }

    override fun observeRecentlyPlayed(): LiveData<MusicInfoResultItem>? {
        return libraryRepository?.observeRecentlyPlayed()
    }

    /**
     * Fire-and-forget variant of clearQueueWithCallback. Both do nothing when the library source
     * is missing.
     */
    override fun clearQueue() {
        libraryRepository?.clearQueue()
    }

    override fun setPushNotificationEnabled(enabled: Boolean) {
        // Writes the push-notification flag that isPushNotificationEnabled reads; without a
        // preference store the value is discarded.
        preferenceStore?.setPushNotificationEnabled(enabled)
    }

    override fun insertGenres(genres: ArrayList<Genre>) {
        libraryRepository?.insertGenres(genres)
    }

    /**
     * Paging factories come back from the library source unchanged. searchText, sortParam and
     * ascending are forwarded as given, so empty-text and sort handling happen there, and a null
     * factory means no library source.
     */
    override fun getAlbumFactoryByName(
        searchText: String,
        sortParam: SortParam,
        ascending: Boolean
    ): DataSource.Factory<Int, Album>? {
        return libraryRepository?.getAlbumFactoryByName(searchText, sortParam, ascending)
    }

    /**
     * LiveData view of the queue. loadQueueSongs and getQueueEntries read the same queue through a
     * callback and a direct return instead.
     */
    override fun observeQueueSongs(): LiveData<List<Song>>? {
        return libraryRepository?.observeQueueSongs()
    }

    override fun loadPlaylistSongs(
        playlistId: Long,
        callback: MusicDao.SongListCallback
    ) {
        libraryRepository?.loadPlaylistSongs(playlistId, callback)
    }

    /**
     * Each id-keyed paging factory (playlist, artist, album, genre, directory path) maps one to
     * one onto a library call. None is cached here, so every call asks the library source again.
     */
    override fun getPlaylistSongsFactory(playlistId: Long): DataSource.Factory<Int, Song>? {
        return libraryRepository?.getPlaylistSongsFactory(playlistId)
    }

    override fun addFavorite(song: Song, callback: MusicDao.CompletionCallback) {
        libraryRepository?.addFavorite(song, callback)
    }

    override fun insertSongs(songs: List<Song>) {
        libraryRepository?.insertSongs(songs)
    }

    /**
     * The query may be null and is forwarded unchanged. Each call returns whatever LiveData the
     * library source builds, and repeated calls are not deduplicated here.
     */
    override fun observeSearchResults(query: String?): LiveData<List<SearchItemData>>? {
        return libraryRepository?.observeSearchResults(query)
    }

    override fun loadArtistSongs(
        artistId: Long,
        callback: MusicDao.SongListCallback
    ) {
        libraryRepository?.loadArtistSongs(artistId, callback)
    }

    override fun setSongFavorite(song: Song, callback: MusicDao.CompletionCallback) {
        libraryRepository?.setSongFavorite(song, callback)
    }

    override fun loadAllPlaylists(callback: MusicDao.TrackListCallback) {
        libraryRepository?.loadAllPlaylists(callback)
    }

    override fun getGenreFactoryByName(
        searchText: String,
        sortParam: SortParam,
        ascending: Boolean
    ): DataSource.Factory<Int, Genre>? {
        return libraryRepository?.getGenreFactoryByName(searchText, sortParam, ascending)
    }

    override fun loadAlbumSongs(
        albumId: Long,
        callback: MusicDao.SongListCallback
    ) {
        libraryRepository?.loadAlbumSongs(albumId, callback)
    }

    /**
     * The sorted loaders (recently added, favorites, all songs, recently played) share the same
     * sortType and ascending pair, forwarded unchanged. The sorting itself happens in the library
     * source.
     */
    override fun loadRecentlyAddedSongs(
        sortType: SortParam,
        ascending: Boolean,
        callback: MusicDao.SongListCallback
    ) {
        libraryRepository?.loadRecentlyAddedSongs(sortType, ascending, callback)
    }

    /**
     * Playlist summary LiveData. insertPlaylistWithCallback, renamePlaylist and deletePlaylistById
     * write through the same library source this reads from.
     */
    override fun observePlaylists(): LiveData<MusicInfoResultItem>? {
        return libraryRepository?.observePlaylists()
    }

    override fun insertPlaylistWithCallback(
        playlist: Playlist,
        callback: MusicDao.CompletionCallback
    ) {
        libraryRepository?.insertPlaylistWithCallback(playlist, callback)
    }

    /**
     * Returns the queue entries directly, unlike loadQueueSongs, which reports through a callback.
     * A null result means there is no library source, which differs from an empty list.
     */
    override fun getQueueEntries(): List<SongQueueEntry>? {
        return libraryRepository?.getQueueEntries()
    }

    override fun loadFavoriteSongs(
        sortType: SortParam,
        ascending: Boolean,
        callback: MusicDao.SongListCallback
    ) {
        libraryRepository?.loadFavoriteSongs(sortType, ascending, callback)
    }

    override fun getArtistSongsFactory(artistId: Long): DataSource.Factory<Int, Song>? {
        return libraryRepository?.getArtistSongsFactory(artistId)
    }

    /**
     * Takes the whole Playlist and no callback, so the rename cannot be confirmed through this
     * class. No name check is done here; checkPlaylistNameExists is a separate call.
     */
    override fun renamePlaylist(playlist: Playlist) {
        libraryRepository?.renamePlaylist(playlist)
    }

    override fun loadGenreSongs(
        genreId: Long,
        callback: MusicDao.SongListCallback
    ) {
        libraryRepository?.loadGenreSongs(genreId, callback)
    }

    override fun getAlbumSongsFactory(albumId: Long): DataSource.Factory<Int, Song>? {
        return libraryRepository?.getAlbumSongsFactory(albumId)
    }

    override fun getPlaylistFactoryByName(
        searchText: String,
        sortParam: SortParam,
        ascending: Boolean
    ): DataSource.Factory<Int, Playlist>? {
        return libraryRepository?.getPlaylistFactoryByName(searchText, sortParam, ascending)
    }

    override fun deletePlaylistById(playlistId: Long, callback: MusicDao.CompletionCallback) {
        libraryRepository?.deletePlaylistById(playlistId, callback)
    }

    override fun loadAllSongsSorted(
        sortType: SortParam,
        ascending: Boolean,
        callback: MusicDao.SongListCallback
    ) {
        libraryRepository?.loadAllSongsSorted(sortType, ascending, callback)
    }

    override fun observeDirectories(): LiveData<List<DirectoryInfo>>? {
        return libraryRepository?.observeDirectories()
    }

    override fun loadQueueSongs(callback: MusicDao.SongListCallback) {
        libraryRepository?.loadQueueSongs(callback)
    }

    override fun deleteSong(song: Song, baseCallback: MusicDao.CompletionCallback) {
        libraryRepository?.deleteSong(song, baseCallback)
    }

    /**
     * Forwards the entries and the callback together. getQueueEntries, loadQueueSongs and
     * observeQueueSongs read back what the library source stores.
     */
    override fun saveQueue(
        queue: List<SongQueueEntry>,
        callback: MusicDao.CompletionCallback
    ) {
        libraryRepository?.saveQueue(queue, callback)
    }

    override fun updateQueueCount(baseCallback: MusicDao.CompletionCallback) {
        // The queue recount depends on the library source; when it is null nothing is counted
        // and the callback never fires.
        libraryRepository?.updateQueueCount(baseCallback)
    }

    override fun loadPlaylistById(playlistId: Long, callback: MusicDao.TrackCallback) {
        libraryRepository?.loadPlaylistById(playlistId, callback)
    }

    override fun getGenreSongsFactory(genreId: Long): DataSource.Factory<Int, Song>? {
        return libraryRepository?.getGenreSongsFactory(genreId)
    }

    /**
     * The name arrives only through the StringCallback. With no library source no name is
     * produced, so a caller building a new playlist gets nothing back.
     */
    override fun loadNextPlaylistName(callback: MusicDao.StringCallback) {
        libraryRepository?.loadNextPlaylistName(callback)
    }

    override fun observeDirectoriesByName(searchText: String): LiveData<List<DirectoryInfo>>? {
        return libraryRepository?.observeDirectoriesByName(searchText)
    }

    override fun insertPlaylists(playlists: List<Playlist>) {
        libraryRepository?.insertPlaylists(playlists)
    }

    override fun loadGenreSongsById(genreId: Long, callback: MusicDao.SongListCallback) {
        libraryRepository?.loadGenreSongsById(genreId, callback)
    }

    /**
     * The only insert here that accepts a nullable list. Null is forwarded without a check, so
     * handling it is up to the library source.
     */
    override fun insertPlaylistItems(playlistItemList: ArrayList<PlaylistTrack>?) {
        libraryRepository?.insertPlaylistItems(playlistItemList)
    }

    override fun loadArtistsByName(name: String, callback: MusicDao.ItemListCallback) {
        libraryRepository?.loadArtistsByName(name, callback)
    }

    override fun loadArtistById(artistId: Long, callback: MusicDao.ItemListCallback) {
        libraryRepository?.loadArtistById(artistId, callback)
    }

    /**
     * The album lookup reports through StreamCallback, while loadArtistById uses ItemListCallback.
     * Each callback type is passed through unchanged to the matching library call.
     */
    override fun loadAlbumById(albumId: Long, callback: MusicDao.StreamCallback) {
        libraryRepository?.loadAlbumById(albumId, callback)
    }

    override fun clearScannedLibrary(callback: MusicDao.CompletionCallback) {
        // Behaves like updateQueueCount when the source is missing: no work is done and no completion is
        // reported.
        libraryRepository?.clearScannedLibrary(callback)
    }

    /**
     * trackType selects the song set, and query may be null. Both are forwarded with the sort
     * settings, so a null query reaches the library source as null rather than as empty text.
     */
    override fun getFilteredSongsFactory(
        trackType: TrackType,
        query: String?,
        sortParam: SortParam,
        ascending: Boolean
    ): DataSource.Factory<Int, Song>? {
        return libraryRepository?.getFilteredSongsFactory(trackType, query, sortParam, ascending)
    }

    override fun getArtistFactoryByName(
        searchText: String,
        sortParam: SortParam,
        ascending: Boolean
    ): DataSource.Factory<Int, Artist>? {
        return libraryRepository?.getArtistFactoryByName(searchText, sortParam, ascending)
    }

    override fun loadQueueSongAt(position: Int, callback: MusicDao.SongCallback) {
        // The queue position is an Int here while most other lookups take a Long id; the value is passed
        // through without conversion.
        libraryRepository?.loadQueueSongAt(position, callback)
    }

    /**
     * Passes the song id, the playing flag and the callback. This class does not track which song
     * is playing, so every call is forwarded, including repeats.
     */
    override fun setSongPlaying(
        songId: Long,
        isPlaying: Boolean,
        callback: MusicDao.CompletionCallback
    ) {
        libraryRepository?.setSongPlaying(songId, isPlaying, callback)
    }

    override fun loadRecentlyPlayedSongs(
        sortType: SortParam,
        ascending: Boolean,
        callback: MusicDao.SongListCallback
    ) {
        libraryRepository?.loadRecentlyPlayedSongs(sortType, ascending, callback)
    }

    /**
     * Unlike the other completion methods, the callback here is nullable. It is forwarded as is,
     * including null.
     */
    override fun clearQueueWithCallback(callback: MusicDao.StatusCallback?) {
        libraryRepository?.clearQueueWithCallback(callback)
    }

    /**
     * Looks a song up by id through SongCallback. loadQueueSongAt shares that callback type but is
     * keyed by queue position.
     */
    override fun loadSongForId(songId: Long, songCallback: MusicDao.SongCallback) {
        libraryRepository?.loadSongForId(songId, songCallback)
    }

    /**
     * Reports through LabelCallback. As with the other lookups, no callback fires when there is no
     * library source.
     */
    override fun loadGenreById(id: Long, callback: MusicDao.LabelCallback) {
        libraryRepository?.loadGenreById(id, callback)
    }

    override fun observeQueueSongAt(position: Int): LiveData<Song>? {
        // The Int position is passed as given; a null result means there is no library source.
        return libraryRepository?.observeQueueSongAt(position)
    }

    /**
     * The answer comes only through the BoolCallback. When the library source is missing, neither
     * true nor false is reported.
     */
    override fun checkPlaylistNameExists(title: String, playListsNameCallback: MusicDao.BoolCallback) {
        libraryRepository?.checkPlaylistNameExists(title, playListsNameCallback)
    }

    override fun getDirectorySongsFactory(path: String): DataSource.Factory<Int, Song>? {
        return libraryRepository?.getDirectorySongsFactory(path)
    }

    override fun loadDirectorySongs(
        path: String,
        songCallback: MusicDao.SongListCallback
    ) {
        libraryRepository?.loadDirectorySongs(path, songCallback)
    }

    /**
     * Callback form of getLyricsForSong. Both take the Song object as their key.
     */
    override fun loadAllLyrics(
        song: Song,
        callback: MusicDao.MetadataListCallback
    ) {
        libraryRepository?.loadAllLyrics(song, callback)
    }

    /**
     * Synchronous lyrics lookup. A null result means there is no library source, which is distinct
     * from an empty list.
     */
    override fun getLyricsForSong(song: Song): List<Lyrics>? {
        return libraryRepository?.getLyricsForSong(song)
    }

    /**
     * Single-row insert with no callback, so whether the lyrics were stored cannot be learned
     * through this class.
     */
    override fun insertLyrics(lyrics: Lyrics) {
        libraryRepository?.insertLyrics(lyrics)
    }
}
