/*
 * Runs as a WorkManager job that sends this device's push token through SubscribeRepository. It
 * reads the token saved by MyFireBaseMessagingService and builds a UserInfo from the Android ID,
 * the token and the build user, then hands it to registerUser with an empty callback.
 */
package com.pelnotra.music.ui.service

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.pelnotra.music.data.api.SubscribeDataSource
import com.pelnotra.music.data.api.SubscribeRepository
import com.pelnotra.music.data.network.model.UserInfo
import com.pelnotra.music.data.settings.PreferenceHelper

class NetworkService(private val context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {


    @SuppressLint("HardwareIds")
    override fun doWork(): Result {
        val token = PreferenceHelper.getString("firebase_new_token", "", context)
        // An empty token, the default when none has been saved, skips registration, but the work
        // still reports success.
        if (!token.isEmpty()) {
            val userInfo = UserInfo().apply {
                device_id = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                UniqueID = token
                name = Build.USER
            }

            SubscribeRepository(context).registerUser(
                userInfo,
                object : SubscribeDataSource.SubscribeCallback {})
        }
        return Result.success()
    }
}
