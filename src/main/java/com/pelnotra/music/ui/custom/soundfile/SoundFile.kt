/*
 * Decodes the first audio track of a file with MediaExtractor and MediaCodec into one interleaved
 * 16-bit sample buffer held in memory. That buffer is split into frames of samplesPerFrame samples
 * per channel, and each frame's root-mean-square level is stored. create runs the whole decode
 * before returning and reports progress as it goes. WriteFile re-encodes a time range of those
 * samples as AAC LC and muxes it into an MPEG-4 file, so it needs a decoded instance.
 */
package com.pelnotra.music.ui.custom.soundfile

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.ShortBuffer
import kotlin.math.min
import kotlin.math.sqrt

/** A file decoded to 16-bit PCM, with one RMS gain per frame of [samplesPerFrame] samples. */
class SoundFile private constructor(val filetype: String, val fileSizeBytes: Int) {

    interface ProgressListener {
        fun reportProgress(fractionComplete: Double): Boolean
    }

    /**
     * Set from the track format, then replaced by the decoder's output format if that reports a
     * change.
     */
    var sampleRate = 0
        private set
    var channels = 0
        private set
    /**
     * Counted per channel, so a frame holds samplesPerFrame * channels shorts.
     */
    val samplesPerFrame = 1024
    var numFrames = 0
        private set
    var frameGains = IntArray(0)
        private set
    private var samples: ShortBuffer = ShortBuffer.allocate(0)

    companion object {
        private const val TIMEOUT_US = 10000L

        /** Null when the file holds no audio the platform can read. */
        fun create(path: String?, listener: ProgressListener?): SoundFile? {
            // A null path, a source the extractor cannot open, or a file with no audio/ MIME track
            // gives null.
            val file = File(path ?: return null)
            val extractor = MediaExtractor()
            try {
                extractor.setDataSource(file.path)
            } catch (e: IOException) {
                return null
            }
            val track = (0 until extractor.trackCount).firstOrNull {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            } ?: return null
            // The file size is truncated to Int.
            return SoundFile(file.extension, file.length().toInt()).apply { read(extractor, track, listener) }
        }
    }

    private fun read(extractor: MediaExtractor, track: Int, listener: ProgressListener?) {
        val format = extractor.getTrackFormat(track)
        extractor.selectTrack(track)
        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        // Duration is in microseconds. When it is missing, 0 turns off progress reporting and
        // leaves only the fixed part of the size estimate.
        val duration = if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else 0L
        val codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
        codec.configure(format, null, null, 0)
        codec.start()
        // Estimated bytes plus 64 KiB. For example, 180 s of stereo at 44100 Hz is 7938000 sample
        // frames * 2 channels * 2 bytes = 31752000.
        var pcm = ByteBuffer.allocate((duration * sampleRate / 1000000 * channels * 2).toInt() + 65536)
        val info = MediaCodec.BufferInfo()
        var inputDone = false
        while (true) {
            if (!inputDone) {
                val i = codec.dequeueInputBuffer(TIMEOUT_US)
                // A negative index means no input buffer is free yet, and the loop goes on to
                // drain output.
                if (i >= 0) {
                    val size = extractor.readSampleData(codec.getInputBuffer(i)!!, 0)
                    // A negative size means the extractor has run out, so an empty end-of-stream
                    // buffer is queued.
                    if (size < 0) {
                        codec.queueInputBuffer(i, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        inputDone = true
                    } else {
                        codec.queueInputBuffer(i, 0, size, extractor.sampleTime, 0)
                        // A listener returning false stops the decode early; the samples read so
                        // far are kept.
                        if (duration > 0 && listener?.reportProgress(extractor.sampleTime.toDouble() / duration) == false) break
                        extractor.advance()
                    }
                }
            }
            val o = codec.dequeueOutputBuffer(info, TIMEOUT_US)
            if (o == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The decoder's rate and channel count replace the container's, as they describe
                // the PCM actually produced.
                sampleRate = codec.outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                channels = codec.outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            } else if (o >= 0) {
                if (pcm.remaining() < info.size) {
                    // Flipping first makes the bytes written so far the part copied into a buffer
                    // of twice the capacity plus this chunk.
                    pcm.flip()
                    pcm = ByteBuffer.allocate(pcm.capacity() * 2 + info.size).put(pcm)
                }
                val out = codec.getOutputBuffer(o)!!
                // Only the valid range of the output buffer is copied.
                out.position(info.offset).limit(info.offset + info.size)
                pcm.put(out)
                codec.releaseOutputBuffer(o, false)
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
            }
        }
        codec.stop()
        codec.release()
        extractor.release()
        pcm.flip()
        samples = pcm.order(ByteOrder.nativeOrder()).asShortBuffer()
        val frameLength = samplesPerFrame * channels
        // Rounds up so a short last frame counts. For example, 5000 shorts in stereo give (5000 +
        // 2047) / 2048 = 3 frames, the last holding 904.
        numFrames = (samples.limit() + frameLength - 1) / frameLength
        frameGains = IntArray(numFrames) { f ->
            val end = min((f + 1) * frameLength, samples.limit())
            var sum = 0.0
            for (s in f * frameLength until end) sum += samples.get(s).toDouble() * samples.get(s)
            // RMS over every sample of the frame across all channels, truncated to Int. The
            // divisor is the frame's real length, so a short last frame is not diluted.
            sqrt(sum / (end - f * frameLength)).toInt()
        }
    }

    /** Encodes the samples from [startTime] to [endTime] (seconds) to AAC in an MPEG-4 file. */
    fun WriteFile(outputFile: File, startTime: Float, endTime: Float) {
        // Times become interleaved indices on whole sample frames, capped at the buffer end. For
        // example, 1.5 s at 44100 Hz in stereo is 66150 * 2 = 132300.
        val start = min((startTime * sampleRate).toInt() * channels, samples.limit())
        val end = min((endTime * sampleRate).toInt() * channels, samples.limit())
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels)
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
        // 64 kbit/s per channel.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000 * channels)
        val codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        codec.start()
        val muxer = MediaMuxer(outputFile.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        var track = -1
        var pos = start
        var inputDone = false
        val info = MediaCodec.BufferInfo()
        while (true) {
            if (!inputDone) {
                val i = codec.dequeueInputBuffer(TIMEOUT_US)
                if (i >= 0) {
                    val buffer = codec.getInputBuffer(i)!!
                    // Bytes / 2 gives shorts, which are rounded down to whole sample frames and
                    // capped by what remains before end.
                    val count = min(buffer.remaining() / 2 / channels * channels, end - pos)
                    // A duplicate, so the shared buffer's position and limit stay untouched.
                    val chunk = samples.duplicate()
                    chunk.position(pos).limit(pos + count)
                    buffer.order(ByteOrder.nativeOrder()).asShortBuffer().put(chunk)
                    // A zero count queues an empty end-of-stream buffer.
                    inputDone = count == 0
                    // Presentation time in microseconds from the range start. For example, 88200
                    // shorts in stereo at 44100 Hz are 44100 sample frames, which is 1000000 µs.
                    codec.queueInputBuffer(i, 0, count * 2, (pos - start) / channels * 1000000L / sampleRate,
                        if (inputDone) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                    pos += count
                }
            }
            val o = codec.dequeueOutputBuffer(info, TIMEOUT_US)
            if (o == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The muxer gets its track and starts once the encoder reports its output format,
                // before any sample is written.
                track = muxer.addTrack(codec.outputFormat)
                muxer.start()
            } else if (o >= 0) {
                // Codec config buffers are skipped because the muxer takes that data from the
                // format given to addTrack.
                if (info.size > 0 && info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                    muxer.writeSampleData(track, codec.getOutputBuffer(o)!!, info)
                }
                codec.releaseOutputBuffer(o, false)
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
            }
        }
        codec.stop()
        codec.release()
        muxer.stop()
        muxer.release()
    }
}
