/*
 * Leaves a real AMR-NB 3GP file behind whenever recorder code under test starts recording. The
 * shadow's start runs the base shadow's start and then writes one second of audio, 50 frames, to
 * the output path the recorder was given. amr3gp assembles the file from nested boxes built by
 * box, with ints and shorts encoding big-endian fields. ftyp comes first, then mdat, then moov, so
 * the chunk offset in stco depends on ftyp's size.
 */
package com.pelnotra.music.ui.custom

import android.media.MediaRecorder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File
import java.nio.ByteBuffer

/** Robolectric's MediaRecorder writes nothing; this one leaves, as a device would, a short AMR-NB 3GP at the output path. */
@Implements(MediaRecorder::class)
class ShadowWritingMediaRecorder : ShadowMediaRecorder() {

    @Implementation
    override fun start() {
        super.start()
        // writeBytes replaces any earlier content, so every start leaves the same file at
        // outputPath.
        File(outputPath).writeBytes(amr3gp(50))
    }

    companion object {
        private fun box(type: String, vararg parts: ByteArray): ByteArray {
            // The size is a big-endian Int that covers the 8-byte header plus all parts; for
            // example, box("url ", ints(1)) is 8 + 4 = 12 bytes. The type must be four ASCII
            // characters for the header to be 8 bytes.
            val size = 8 + parts.sumOf { it.size }
            val b = ByteBuffer.allocate(size).putInt(size).put(type.toByteArray())
            parts.forEach { b.put(it) }
            return b.array()
        }

        private fun ints(vararg v: Int) = ByteBuffer.allocate(4 * v.size).apply { v.forEach { putInt(it) } }.array()

        private fun shorts(vararg v: Int) = ByteBuffer.allocate(2 * v.size).apply { v.forEach { putShort(it.toShort()) } }.array()

        /** [frames] 20 ms frames of 12.2 kbit/s AMR-NB at 8 kHz: ftyp, mdat, moov. */
        fun amr3gp(frames: Int): ByteArray {
            // Each 20 ms frame at 8 kHz is 160 samples, so 50 frames give 8000 units, which is one
            // second at the 8000 timescale used by mdhd and mvhd.
            val duration = frames * 160
            val matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
            val ftyp = box("ftyp", "3gp4".toByteArray(), ints(0), "isom3gp4".toByteArray())
            // The data is frames blocks of 32 bytes, and only the first byte of each block is set;
            // 50 frames make 1,600 bytes.
            val mdat = box("mdat", ByteArray(frames * 32) { if (it % 32 == 0) 0x3C else 0 })
            val samr = box("samr", ByteArray(6), shorts(1), ByteArray(8), shorts(2, 16, 0, 0), ints(8000 shl 16),
                box("damr", "    ".toByteArray(), byteArrayOf(0, 0x81.toByte(), 0xFF.toByte(), 0, 1)))
            // The tables describe one chunk of frames samples, each 32 bytes long and 160 units in
            // duration. stco points 8 bytes past the end of ftyp, where mdat's payload starts.
            // ftyp is 8 + 4 + 4 + 8 = 24 bytes, so the offset is 32.
            val stbl = box("stbl", box("stsd", ints(0, 1), samr), box("stts", ints(0, 1, frames, 160)),
                box("stsc", ints(0, 1, 1, frames, 1)), box("stsz", ints(0, 32, frames)), box("stco", ints(0, 1, ftyp.size + 8)))
            val minf = box("minf", box("smhd", ints(0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl)
            val mdia = box("mdia", box("mdhd", ints(0, 0, 0, 8000, duration), shorts(0x55C4, 0)),
                box("hdlr", ints(0, 0), "soun".toByteArray(), ByteArray(13)), minf)
            val tkhd = box("tkhd", ints(7, 0, 0, 1, 0, duration, 0, 0), shorts(0, 0, 0x100, 0), matrix, ints(0, 0))
            val mvhd = box("mvhd", ints(0, 0, 0, 8000, duration, 0x10000), shorts(0x100, 0), ints(0, 0), matrix, ByteArray(24), ints(2))
            return ftyp + mdat + box("moov", mvhd, box("trak", tkhd, mdia))
        }
    }
}
