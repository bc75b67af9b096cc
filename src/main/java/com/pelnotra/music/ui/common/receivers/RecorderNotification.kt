/*
 * A receiver that starts RecorderService with ACTION_RESUME_PAUSE whenever it gets a broadcast
 * with exactly that action.
 */
package com.pelnotra.music.ui.common.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelnotra.music.ui.service.RecorderService
import com.pelnotra.music.util.PermissionUtils

/** The recorder notification's pause/resume button: hands ACTION_RESUME_PAUSE to RecorderService. */
class RecorderNotification : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Any other action, or a null context, is ignored.
        if (context != null && intent?.action == RecorderService.ACTION_RESUME_PAUSE) {
            val service = Intent(context, RecorderService::class.java)
            // The service intent is built fresh, so extras on the broadcast do not reach the
            // service.
            service.action = RecorderService.ACTION_RESUME_PAUSE
            PermissionUtils.startServiceSafely(service, context)
        }
    }
}
