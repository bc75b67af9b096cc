package com.pelnotra.music.playback.state

/**
 * Singleton class for controlling the state of the equalizer.
 */
object EqualizerState {

    /**
     * Null means the enabled state has not been set yet.
     */
    var enabled: Boolean? = null

    /**
     * Band levels in band order; empty until set.
     */
    var bands = ArrayList<Double>()

    var preset: String = ""
}
