/*
 * A broadcast receiver that forwards any broadcast carrying an action to MusicService, starting
 * the service with an intent that has the same action.
 */
package com.pelnotra.music.ui.common.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelnotra.music.ui.service.MusicService
import com.pelnotra.music.util.PermissionUtils

/** The music notification's buttons: hands their action (play/pause, prev, next, close) to MusicService. */
class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context, or an intent without an action, is dropped.
        if (context != null && intent?.action != null) {
            val service = Intent(context, MusicService::class.java)
            // Only the action is copied; extras on the incoming intent are not passed on.
            service.action = intent.action
            PermissionUtils.startServiceSafely(service, context)
        }
    }
}
