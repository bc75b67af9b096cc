/*
 * Handles the broadcast by sending MusicService an intent with ACTION_PAUSE through
 * PermissionUtils.startServiceSafely. A null context leaves nothing to build the intent with, so
 * the broadcast is ignored.
 */
package com.pelnotra.music.ui.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelnotra.music.util.PermissionUtils

/** Registered by MusicService for AUDIO_BECOMING_NOISY (headphones unplugged): pauses playback. */
class MusicNoisyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null) {
            val pause = Intent(context, MusicService::class.java)
            pause.action = MusicService.ACTION_PAUSE
            PermissionUtils.startServiceSafely(pause, context)
        }
    }
}
