package com.pelnotra.music.playback.state

/**
 * Singleton holding the state of the recorder's recording session, so a recreated recorder
 * screen can restore it.
 */
object EqualizerState {

    /**
     * Whether the recorder is recording (true) or paused (false). Null means no recording session
     * exists.
     */
    var isRecording: Boolean? = null

    /**
     * Microphone levels in dB, in the order they were sampled; empty until recording starts.
     */
    var dbLevels = ArrayList<Double>()

    /** The recording's elapsed time as shown in the recorder's title. */
    var elapsedTime: String = ""
}
