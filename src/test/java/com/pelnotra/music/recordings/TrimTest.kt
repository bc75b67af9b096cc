package com.pelnotra.music.recordings

import android.app.Application
import android.media.MediaFormat
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.jvan.music.player.R
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.databinding.InputBindingBase
import com.pelnotra.music.databinding.TrimmerBinding
import com.pelnotra.music.ui.home.fragment.RenameDialogFragment
import com.pelnotra.music.ui.service.TrimAndJoinService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrimTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun idleUntil(done: () -> Boolean) {
        repeat(200) { if (done()) return; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    @Test
    fun savingARangeWritesAFileOfAboutThatLength() {
        // Ten seconds of 8 kHz mono; the codecs pass PCM through (as in SoundFileTrimTest), so 1 s is 16000 bytes.
        val pcm = ByteBuffer.allocate(160000).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until 80000) pcm.putShort(if (i % 2 == 0) 8000 else -8000)
        val input = folder.newFile("song.mp3").apply { writeBytes(ByteArray(100)) }
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, 8000, 1)
        format.setLong(MediaFormat.KEY_DURATION, 10000000)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(input.path), format, pcm.array())
        val passThrough = ShadowMediaCodec.CodecConfig(4096, 4096) { i, o -> o.put(i) }
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_MPEG, passThrough)
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, passThrough)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(input.path), ShadowMediaPlayer.MediaInfo(10000, 0))
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val song = Song(mediaStoreId = 1, title = "song", artist = "", path = input.path, duration = 10000, album = "",
            playListId = 0, type = 0, dateAdded = 0, dateModified = 0, displayName = "song.mp3", lastlyPlayedAt = 0)
        val fragment = TrimSongFragment().apply { arguments = Bundle().apply { putSerializable("data", song) } }
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        val trimmer = DataBindingUtil.bind<TrimmerBinding>(fragment.requireView())!!
        // The end time shown comes from the waveform of the decoded audio: the whole ten seconds.
        idleUntil { trimmer.endTime.text.toString().toDoubleOrNull() != null }
        assertEquals(10.0, trimmer.endTime.text.toString().toDouble(), 0.2)

        trimmer.startTime.setText("2.0")
        trimmer.endTime.setText("6.0")
        fragment.requireView().findViewById<View>(R.id.save)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(RenameDialogFragment::class.java.name) as RenameDialogFragment
        DataBindingUtil.bind<InputBindingBase>(dialog.requireView())!!.input.setText("cut")
        dialog.requireView().findViewById<View>(R.id.confirm)!!.performClick()

        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(TrimAndJoinService.TRIM, intent.action)
        Robolectric.buildService(TrimAndJoinService::class.java, intent).create().startCommand(0, 1)
        val output = File(Environment.getExternalStorageDirectory(), "DefaultMusicPlayer/Files/Trim/cut.mp3")
        idleUntil { output.length() > 0 && TrimAndJoinService.soundFile == null }
        assertEquals(64000.0, output.length().toDouble(), 4096.0)
    }
}
