/*
 * Handles completion of the instance-ID fetch started at application startup: on success it
 * subscribes the device to the "all" messaging topic, and on failure it does nothing.
 */
package com.pelnotra.music

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.messaging.FirebaseMessaging

internal class TokenRefreshListener : OnCompleteListener<InstanceIdResult> {

    override fun onComplete(task: Task<InstanceIdResult>) {
        if (!task.isSuccessful) return
        val instanceId = FirebaseInstanceId.getInstance()
        instanceId.token
        val topic = "all"
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
    }

    companion object {
        /**
         * Single shared listener passed to addOnCompleteListener in
         * MusicPlayerApplication.onCreate.
         */
        val instance: TokenRefreshListener = TokenRefreshListener()
    }

}
