/*
 * Receives Firebase Cloud Messaging events and turns data messages into a single system
 * notification. A new token is saved in preferences, and a one-time NetworkService work request is
 * queued to send it. An incoming message goes to handleRemoteMessage. When the data map has an
 * "image" key, that URL is loaded as a bitmap with Glide and shown in a big-picture notification.
 * If the load fails or no image is given, a big-text notification is used instead.
 * showNotification registers the channel on Oreo and above and always posts under id 1, so each
 * new message replaces the previous one.
 */
package com.pelnotra.music.ui.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.jvan.music.player.R
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.ui.splash.SplashScreenActivity

class MyFireBaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d("sds", "**  Token $token")
        // The token is written before the work is queued because NetworkService reads it back from
        // this same preference key rather than receiving it as work input data.
        PreferenceHelper.putString("firebase_new_token", token, this)
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(NetworkService::class.java))
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        this.handleRemoteMessage(remoteMessage)
    }

    private fun handleRemoteMessage(remoteMessage: RemoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            // Reached only with a non-empty data map; a message whose data map is empty shows no
            // notification at all.
            if (remoteMessage.data.containsKey("image")) {
                val ct = Glide.with(applicationContext)
                    .asBitmap()
                ct.load(Uri.parse(remoteMessage.data["image"]))
                // Glide delivers the bitmap asynchronously, so showNotification runs only after
                // the load finishes. A failed load still posts the notification, just without a
                // picture.
                ct.into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        showNotification(resource, remoteMessage.data)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        showNotification(null, remoteMessage.data)
                    }
                })
            } else {
                showNotification(null, remoteMessage.data)
            }
        }
    }

    private fun showNotification(
        imageBitmap: Bitmap?,
        data: Map<String, String>
    ) {
        val pendingIntent: PendingIntent

        val intent = Intent(applicationContext, SplashScreenActivity::class.java)
        intent.setAction("FIREBASE_MESSAGE")
        // The intent carries only the FIREBASE_MESSAGE action and none of the data map, so tapping
        // opens the splash screen without the message title or body.
        pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        // Title and body come from the "title" and "body" data keys, and a missing key leaves that
        // text null. The style is BigPicture when a bitmap arrived, otherwise BigText repeating
        // the body.
        val notificationBuilder = NotificationCompat.Builder(
            this, "music_channel"
        )
            .setSmallIcon(R.drawable.ic_app_logo)
            .setContentTitle(data["title"])
            .setContentText(data["body"])
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setShowWhen(false)
            .setStyle(if (imageBitmap != null) NotificationCompat.BigPictureStyle()
                .bigPicture(imageBitmap) else NotificationCompat.BigTextStyle()
                .bigText(data["body"]))
            .setContentIntent(pendingIntent)
            .setChannelId("music_channel")
            .setSound(null)
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change its importance or sound,
            // so these settings take effect only on the first call.
            val channel = NotificationChannel(
                "music_channel",
                "Notification",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.setDescription("Notification")
            channel.setSound(null, null)
            channel.enableVibration(false)
            notificationManager.createNotificationChannel(channel)
        }
        // Fixed id 1: each message overwrites the notification from the previous one instead of
        // stacking beside it.
        notificationManager.notify(1, notificationBuilder.build())

    }
}
