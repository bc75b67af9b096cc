/*
 * Requests and releases media audio focus for a caller-supplied listener, recording the outcome in
 * hasFocus and focusDelayed. On API 26 and later, requestFocus builds an AudioFocusRequest and
 * keeps it, so that abandonFocus can release that same request. On older releases, both calls go
 * through the listener-based AudioManager methods, so abandonFocus must receive the same listener
 * that was used to request focus.
 */
package com.pelnotra.music.ui.service

import android.annotation.TargetApi
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

@TargetApi(Build.VERSION_CODES.O)
class AudioFocusHelper(private val context: Context) {
    /**
     * Fetched at construction and fetched again on every requestFocus call; abandonFocus relies on
     * this field on both API paths.
     */
    private var audioManager: AudioManager? = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    var hasFocus = false
    private val lock = Object()
    /**
     * Set only when the system answers AUDIOFOCUS_REQUEST_DELAYED; a later granted request does
     * not reset it, and only abandonFocus clears it.
     */
    var focusDelayed = false
    private var focusRequest: AudioFocusRequest? = null

    fun requestFocus(audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener): Boolean {
        audioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            // Kept in the field because abandonFocusRequest must be passed the same request object
            // that was used to gain focus.
            focusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).run {
                    setAudioAttributes(audioAttributes)
                    setAcceptsDelayedFocusGain(true)
                    setOnAudioFocusChangeListener(audioFocusChangeListener)
                    build()
                }
            val res: Int? = audioManager?.requestAudioFocus(focusRequest!!)
            synchronized(lock) {
                hasFocus = when (res) {
                    AudioManager.AUDIOFOCUS_REQUEST_FAILED -> false
                    // Delayed focus counts as not held yet, so this returns false; the system
                    // reports the actual gain later through the listener.
                    AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                        focusDelayed = true
                        false
                    }
                    AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> true
                    else -> false
                }
            }
            hasFocus
        } else {
            val audioManager =
                context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val res = audioManager.requestAudioFocus(
                audioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN
            )
            hasFocus = res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED

            hasFocus
        }

    }

    fun abandonFocus(listener: AudioManager.OnAudioFocusChangeListener) {
        hasFocus = false
        focusDelayed = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let { audioManager?.abandonAudioFocusRequest(it) }
        } else {
            audioManager?.abandonAudioFocus(listener)
        }
    }


}
