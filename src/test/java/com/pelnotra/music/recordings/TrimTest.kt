/*
 * Tests the song trimmer from picking a song to the saved cut. trimmer builds a 10 s WAV whose
 * second half is a tenth as loud and registers it with the extractor, codec, player and storage
 * shadows. It then navigates Home, Settings, the trimmer hub and the song list until the trimmer
 * has loaded the song. The first test checks the waveform, drags both markers, saves under a new
 * name and runs TrimAndJoinService by hand, then follows its notification to the list of trimmed
 * files. The second checks that an inverted selection and an existing file name are refused.
 */
package com.pelnotra.music.recordings

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.MediaFormat
import android.os.Environment
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jvan.music.player.R
import com.pelnotra.music.StartApp
import com.pelnotra.music.databinding.InputBindingBase
import com.pelnotra.music.databinding.SearchBinding
import com.pelnotra.music.databinding.SearchBinding2
import com.pelnotra.music.databinding.SongItemBaseBinding
import com.pelnotra.music.databinding.TrimmerBinding
import com.pelnotra.music.ui.custom.WaveformView
import com.pelnotra.music.ui.home.fragment.RenameDialogFragment
import com.pelnotra.music.ui.home.fragment.TrimFragment
import com.pelnotra.music.ui.service.TrimAndJoinService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

// The device's codecs are Robolectric's extractor and codec shadows, passing 16-bit PCM through (1 s = 16000 bytes).
@RunWith(RobolectricTestRunner::class)
class TrimTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val app get() = RuntimeEnvironment.getApplication()
    private val trimDir get() = File(Environment.getExternalStorageDirectory(), "DefaultMusicPlayer/Files/Trim")

    private fun idleUntil(done: () -> Boolean) {
        // Polls up to 200 times. Each round sleeps 20 ms of real time for other threads and
        // advances the main looper by 100 ms; the final assert fails the test on timeout.
        repeat(200) { if (done()) return; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertTrue(done())
    }

    /**
     * Builds and sets up the activity class named in the intent's component, since Robolectric
     * records started activities without launching them.
     */
    private fun launch(intent: Intent) = Robolectric.buildActivity(
        Class.forName(intent.component!!.className).asSubclass(AppCompatActivity::class.java), intent).setup().get()

    private fun shown(activity: AppCompatActivity) = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!

    /**
     * Measuring and laying out at 1000×2000 makes the RecyclerView bind its visible rows without
     * an attached window.
     */
    private fun rows(list: RecyclerView) = list.apply { measure(0, 0); layout(0, 0, 1000, 2000) }

    /** song.wav: 5 s loud then 5 s quiet, 8 kHz mono, scanned from the start; Home's settings, the trimmer hub,
     *  "pick a song" and its row open the trimmer, shown once its waveform is loaded. */
    private fun trimmer(): AppCompatActivity {
        // 160000 bytes hold 80000 16-bit samples, which is 10 s at 8000 Hz mono. Samples alternate
        // between +8000 and -8000, and from sample 40000 on they are divided by 10, giving ±800.
        val pcm = ByteBuffer.allocate(160000).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until 80000) pcm.putShort(((if (i % 2 == 0) 8000 else -8000) / (if (i < 40000) 1 else 10)).toShort())
        val song = folder.newFile("song.wav")
        // A standard 44-byte PCM WAV header: the RIFF size of 36 plus the data, a 16-byte fmt
        // chunk with format 1, one channel, 8000 Hz, 16000 bytes per second, 2-byte blocks and 16
        // bits, then the data chunk's length.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + 160000)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(160000)
        song.writeBytes(header.array() + pcm.array())
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 8000, 1)
        // 10000000 µs gives the extractor track the same 10 s.
        format.setLong(MediaFormat.KEY_DURATION, 10000000)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(song.path), format, pcm.array())
        // The codec copies each input buffer to its output, so both decoding and the AAC encoding
        // pass the PCM through unchanged.
        val passThrough = ShadowMediaCodec.CodecConfig(4096, 4096) { i, o -> o.put(i) }
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW, passThrough)
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, passThrough)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.path), ShadowMediaPlayer.MediaInfo(10000, 0))
        // Registers stats for external storage so that a free-space query there gets an answer.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000)

        val home = StartApp.start(folder.root)
        home.findViewById<View>(R.id.setting)!!.performClick()
        // Only started activities with a component are followed, and the first one is built as
        // Settings.
        val settings = launch(generateSequence { shadowOf(home).nextStartedActivity }.first { it.component != null })
        settings.findViewById<View>(R.id.llTrimerId)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shown(settings).requireView().findViewById<View>(R.id.rlTrim)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val songs = DataBindingUtil.bind<SearchBinding>(shown(settings).requireView())!!.recyclerView
        idleUntil { songs.adapter!!.itemCount == 1 }
        rows(songs).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val trimmer = DataBindingUtil.bind<TrimmerBinding>(shown(settings).requireView())!!
        // The end field reading 10.1 is the sign that the song has loaded into the trimmer.
        idleUntil { trimmer.endTime.text.toString() == "10.1" }
        return settings
    }

    /**
     * Sends DOWN at x 0, then MOVE and UP at x by, so the marker is dragged by that many pixels.
     */
    private fun drag(marker: View, by: Float) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)
        .forEachIndexed { i, action -> marker.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, if (i == 0) 0f else by, 0f, 0)) }

    @Test
    fun aPickedSongCutBetweenItsMovedMarkersIsListedFromTheNotification() {
        val settings = trimmer()
        val trimmer = DataBindingUtil.bind<TrimmerBinding>(shown(settings).requireView())!!
        // one pixel per 1024 samples of the decoded audio, its height the frame's gain: loud, then a tenth of it
        val heights = WaveformView::class.java.getDeclaredField("heights").apply { isAccessible = true }.get(trimmer.waveform) as FloatArray
        // 80000 samples at 1024 per pixel need 79 pixels (78.125 rounded up). Pixel 10 covers
        // samples 10240–11263, inside the loud half, and pixel 70 starts at sample 71680, inside
        // the quiet half.
        assertEquals(79, heights.size)
        assertEquals(1f, heights[10], 0.01f)
        assertEquals(0.1f, heights[70], 0.01f)

        // 16 pixels right moves the selection; 31 left moves its end back
        drag(trimmer.startMarker, 16f)
        drag(trimmer.endMarker, -31f)
        // 31 pixels are 31×1024/8000, about 3.97 s, which takes the end from 10.1 to 6.1.
        idleUntil { trimmer.startTime.text.toString() == "2.1" && trimmer.endTime.text.toString() == "6.1" }

        shown(settings).requireView().findViewById<View>(R.id.save)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = settings.supportFragmentManager.findFragmentByTag(RenameDialogFragment::class.java.name) as RenameDialogFragment
        DataBindingUtil.bind<InputBindingBase>(dialog.requireView())!!.input.setText("cut")
        dialog.requireView().findViewById<View>(R.id.confirm)!!.performClick()
        // The confirm starts TrimAndJoinService with the TRIM action. The service is then built
        // with that intent and run by hand.
        val intent = shadowOf(app).nextStartedService
        assertEquals(TrimAndJoinService.TRIM, intent.action)
        val service = shadowOf(Robolectric.buildService(TrimAndJoinService::class.java, intent).create().startCommand(0, 1).get())
        // the running cut's notification (the main looper ends it once idle)
        repeat(500) { if (service.lastForegroundNotification == null) Thread.sleep(20) }
        val tap = shadowOf(service.lastForegroundNotification.contentIntent).savedIntent
        val output = File(trimDir, "cut.wav")
        // The cut is done once the output file has bytes and the service's static soundFile is
        // back to null.
        idleUntil { output.length() > 0 && TrimAndJoinService.soundFile == null }
        // The 2.1–6.1 selection is 4 s, so 4×16000 = 64000 bytes, allowed to differ by one
        // 4096-byte codec buffer.
        assertEquals(4.0 * 16000, output.length().toDouble(), 4096.0)

        // the notification's tap: Home hands it to Settings, which opens the trimmer hub; "my trimmed files" lists the cut
        val home = launch(tap)
        // Home forwards the notification's intent by starting another activity, built here as the
        // hub.
        val hub = launch(generateSequence { shadowOf(home).nextStartedActivity }.first { it.component != null })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(hub) is TrimFragment)
        shown(hub).requireView().findViewById<View>(R.id.rlFileCol)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = rows(DataBindingUtil.bind<SearchBinding2>(shown(hub).requireView())!!.resultList)
        assertEquals(1, list.adapter!!.itemCount)
        // The single entry is titled with the chosen name, without the .wav extension.
        assertEquals("cut", DataBindingUtil.bind<SongItemBaseBinding>(list.getChildAt(0))!!.title.text.toString())
    }

    @Test
    fun anEndBeforeTheStartAndATakenNameAreRefused() {
        val settings = trimmer()
        // an earlier cut holds the default name
        trimDir.mkdirs()
        // Ten bytes are enough for the file name to count as taken.
        File(trimDir, "song_Trimmed.wav").writeBytes(ByteArray(10))
        val trimmer = DataBindingUtil.bind<TrimmerBinding>(shown(settings).requireView())!!
        // opened over Settings, the trimmer's root paints the theme's opaque background so Settings doesn't show through
        assertEquals(255, (shown(settings).requireView().background as? ColorDrawable)?.alpha)
        // A start of 3.0 after an end of 1.0 is an invalid selection: it is refused with a toast,
        // and no rename dialog opens.
        trimmer.startTime.setText("3.0")
        trimmer.endTime.setText("1.0")
        shown(settings).requireView().findViewById<View>(R.id.save)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.trim_invalid_selction), ShadowToast.getTextOfLatestToast())
        assertNull(settings.supportFragmentManager.findFragmentByTag(RenameDialogFragment::class.java.name))

        // With the end at 5.0 the selection is valid, and the rename dialog opens.
        trimmer.endTime.setText("5.0")
        shown(settings).requireView().findViewById<View>(R.id.save)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = settings.supportFragmentManager.findFragmentByTag(RenameDialogFragment::class.java.name) as RenameDialogFragment
        val name = DataBindingUtil.bind<InputBindingBase>(dialog.requireView())!!
        // the default name takes the time to be new; the taken one can't be confirmed
        assertTrue(name.input.text.toString().matches(Regex("song_Trimmed\\d+")))
        // Typing the existing file's name sets rename_error on the input and disables the confirm
        // text.
        name.input.setText("song_Trimmed")
        assertEquals(app.getString(R.string.rename_error), name.inputLayout.error)
        assertFalse(name.primaryText.isEnabled)
    }
}
