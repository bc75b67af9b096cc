/*
 * Handles only the "SLEEP_TIMER" broadcast: it asks MusicService to run "TIMER_DESTROY_MUSIC",
 * then stores the timer as unset with a sleep time of 0.
 */
package com.pelnotra.music.ui.settings.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.ui.service.MusicService
import com.pelnotra.music.util.PermissionUtils

class SleepAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {

        // A null context, or any other action, is ignored and leaves the stored values unchanged.
        if (context != null) {
            val action = intent?.action

            if (action == "SLEEP_TIMER") {
                val service = Intent(context, MusicService::class.java)
                service.action = "TIMER_DESTROY_MUSIC"
                PermissionUtils.startServiceSafely(service, context)
                PreferenceHelper.put("IS_TIMER_SET", false, context)
                PreferenceHelper.put("SLEEP_TIME", 0, context)
            }
        }

    }

}
