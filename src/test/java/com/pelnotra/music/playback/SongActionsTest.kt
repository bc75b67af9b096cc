/*
 * Drives playback end to end: three scanned WAV files are opened from another app, shared, set as
 * the ringtone, and played through repeat and shuffle. Started-service intents don't run on their
 * own under Robolectric, so send drains them into one built MusicService, and every playback check
 * calls send before it reads that service's MediaPlayer shadow. Queue taps are posted on the
 * EventBus, and song ends are simulated by firing the player's completion listener.
 */
package com.pelnotra.music.playback

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.ui.events.BottomPlayerViewPlay
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.ui.home.activity.HomeActivity
import com.pelnotra.music.ui.service.MusicService
import com.pelnotra.music.util.FileUtils2
import com.pelnotra.music.util.PermissionUtils
import com.pelnotra.music.util.QueueAction
import com.pelnotra.music.util.SongListType
import com.pelnotra.music.util.SortParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.pelnotra.music.TestLibrary
import com.pelnotra.music.TestLibrary.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SongActionsTest {
    @Test
    fun aFileFromAnotherAppPlaysShareAndRingtoneGetItsUriAndRepeatAndShuffleChooseTheNextSong() {
        val ctx = RuntimeEnvironment.getApplication()
        val app = shadowOf(ctx)
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // where the FileProvider shares from
        val dir = File(Environment.getExternalStorageDirectory(), "Music").apply { mkdirs() }
        // Sorting by path makes a, b and c follow the file names, so paths[0], paths[1] and
        // paths[2] are a.wav, b.wav and c.wav.
        val (a, b, c) = TestLibrary.scan(dir, "a.wav", "b.wav", "c.wav").sortedBy { it.path }
        val paths = listOf(a, b, c).map { DataSource.toDataSource(it.path) }
        // Each file gets a 10000 ms duration and no preparation delay in the MediaPlayer shadow,
        // so it is known media when set as a data source.
        paths.forEach { ShadowMediaPlayer.addMediaInfo(it, ShadowMediaPlayer.MediaInfo(10000, 0)) }

        val service = Robolectric.buildService(MusicService::class.java).create()
        // Pulls started-service intents until the shadow returns null, keeps those addressed to
        // MusicService, and delivers each through startCommand on the single built service.
        val send = { generateSequence { app.nextStartedService }.filter { it.component?.className == MusicService::class.java.name }
            .forEach { service.withIntent(it).startCommand(0, 0) } }
        // Reads the service's private player field by reflection on every call, so whichever
        // MediaPlayer the service holds at that moment is inspected.
        val player = { shadowOf(MusicService::class.java.getDeclaredField("player").apply { isAccessible = true }.get(service.get()) as MediaPlayer) }
        val playing = { path: DataSource -> send(); player().state == ShadowMediaPlayer.State.STARTED && player().dataSource == path }

        // "open with" from a file manager
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(File(b.path)))).setup().get()
        // The ACTION_VIEW intent carries b's file URI, so b, which is paths[1], must be the song
        // playing.
        waitFor { playing(paths[1]) }

        FileUtils2.shareFile(File(a.path), home)
        // Unwraps the chooser: its EXTRA_INTENT holds the send intent, whose EXTRA_STREAM is the
        // shared URI.
        val shared = generateSequence { shadowOf(home).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
            .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.jvan.music.player.provider", shared.authority)
        // the provider resolves it to the song's file
        ctx.contentResolver.query(shared, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("a.wav", it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME)))
            assertEquals(File(a.path).length(), it.getLong(it.getColumnIndex(OpenableColumns.SIZE)))
        }

        PermissionUtils.setRingtone(a, home)
        // The default ringtone must be the MediaStore audio content URI for a's path with a's
        // media store id appended.
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUriForPath(a.path)!!, a.mediaStoreId),
            RingtoneManager.getActualDefaultRingtoneUri(home, RingtoneManager.TYPE_RINGTONE))

        // Posts a play request for the given row of the all-tracks list sorted by name, as tapping
        // that row would.
        val tap = { row: Int -> EventBus.getInstance().post(BottomPlayerViewPlay(QueueAction.PLAY, null, row, SongListType.ALL_TRACKS, "", SortParam.NAME, true, false)) }
        val complete = { player().invokeCompletionListener() }
        // repeat one replays the song from its start
        PlayerController.repeatMode = 1
        tap(0)
        waitFor { playing(paths[0]) }
        // After a seek into the song, completion must bring a back with a raw position under 5000
        // ms, which shows it restarted rather than resumed.
        PlaybackController.seekTo(ctx, 5); send()
        complete()
        waitFor { playing(paths[0]) && player().currentPositionRaw < 5000 }
        // repeat all wraps from the last song to the first
        PlayerController.repeatMode = 2
        // Row 2 is c, the last song, so its completion tests the wrap back to paths[0].
        tap(2)
        waitFor { playing(paths[2]) }
        complete()
        waitFor { playing(paths[0]) }
        // past the last song, where repeat off stops, shuffle plays each other song of the queue once
        PlayerController.repeatMode = 3
        PlayerController.isShuffling = true
        tap(2)
        waitFor { playing(paths[2]) }
        val played = mutableListOf(paths[2])
        repeat(2) {
            complete()
            // Each completion must move to a song not played yet; after two of them the three
            // starts together cover all three paths.
            waitFor { send(); player().state == ShadowMediaPlayer.State.STARTED && player().dataSource !in played }
            played += player().dataSource
        }
        assertEquals(paths.toSet(), played.toSet())
    }
}
