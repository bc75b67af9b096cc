/*
 * Checks SoundFile's decode and trim path against Robolectric's extractor and codec shadows. The
 * extractor serves a prepared PCM track registered for the input file's path, and both the decoder
 * and the encoder copy input buffers to output unchanged. The test reads frame gains from a
 * loud-then-silent signal, then writes a sub-range and checks the output's size.
 */
package com.pelnotra.music.ui.custom.soundfile

import android.media.MediaFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SoundFileTrimTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun readsGainsAndWritesTheChosenRange() {
        // One second of 8 kHz mono: a loud square wave, then silence. The codecs pass PCM through.
        val pcm = ByteBuffer.allocate(16000).order(ByteOrder.LITTLE_ENDIAN)
        // Samples 0 to 3999 alternate between 10000 and -10000 and the rest are zero; 8000 samples
        // at two bytes each fill the 16000-byte buffer.
        for (i in 0 until 8000) pcm.putShort(if (i < 4000) (if (i % 2 == 0) 10000 else -10000).toShort() else 0)
        val input = folder.newFile("song.mp3").apply { writeBytes(ByteArray(100)) }
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, 8000, 1)
        format.setLong(MediaFormat.KEY_DURATION, 1000000)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(input.path), format, pcm.array())
        val passThrough = ShadowMediaCodec.CodecConfig(4096, 4096) { i, o -> o.put(i) }
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_MPEG, passThrough)
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, passThrough)

        val soundFile = SoundFile.create(input.path, object : SoundFile.ProgressListener {
            override fun reportProgress(fractionComplete: Double) = true
        })!!
        assertEquals("mp3", soundFile.filetype)
        // Eight frames over 8000 samples is 1000 samples per frame, so frames 0 to 3 fall in the
        // square wave and frames 4 to 7 in the silence.
        assertEquals(8, soundFile.numFrames)
        assertEquals(10000, soundFile.frameGains[0])
        assertEquals(0, soundFile.frameGains[7])

        val output = File(folder.root, "out.mp3")
        // 0.25 to 0.75 spans half of the one-second track, and 8000 bytes is half of the 16000 PCM
        // bytes that the pass-through codecs carry.
        soundFile.WriteFile(output, 0.25f, 0.75f)
        assertEquals(8000L, output.length())
        assertTrue(AAC.getSupportedExtensions().contains("m4a"))
    }
}
