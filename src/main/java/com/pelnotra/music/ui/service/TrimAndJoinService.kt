/*
 * Runs a started service that writes a trimmed copy of the shared companion soundFile to an output
 * file, showing a foreground progress notification and posting TaskStarted, TaskProgressUpdate,
 * TaskCompleted or TaskCanceled on the event bus. A TRIM intent sets the SettingsState flags and
 * the "is_trim_join" preference, then trimAudio writes the file on an IO thread. Success or
 * failure comes back on the main thread to onTrimCompleted or onTrimError, and a DESTROY intent
 * goes to cancelTrim. Callers must set soundFile before sending TRIM, and each of those three end
 * paths sets it back to null. Notification id 3 is shared by the foreground, progress and
 * completion notifications.
 */
package com.pelnotra.music.ui.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.jvan.music.player.R
import com.pelnotra.music.MusicPlayerApplication
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.playback.state.SettingsState
import com.pelnotra.music.util.FileUtils2
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.ToastHelper
import com.pelnotra.music.ui.custom.BottomNavigationPosition
import com.pelnotra.music.ui.custom.InfiniteTimer
import com.pelnotra.music.ui.custom.soundfile.AAC
import com.pelnotra.music.ui.custom.soundfile.SoundFile
import com.pelnotra.music.ui.events.Bus
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.ui.events.TaskCanceled
import com.pelnotra.music.ui.events.TaskCompleted
import com.pelnotra.music.ui.events.TaskProgressUpdate
import com.pelnotra.music.ui.events.TaskStarted
import com.pelnotra.music.ui.home.activity.HomeActivity

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.util.concurrent.Callable

class TrimAndJoinService : Service() {
    private var bus: Bus? = null
    private var outputFile: File? = null
    private var progress = 0
    private var maxProgress = 0
    private var timer: InfiniteTimer? = null

    @Keep
    companion object {
        /**
         * Static, so the sender of the TRIM intent hands over the decoded audio here rather than
         * in the intent. If it is null, the callable in trimAudio returns null, which RxJava 2
         * reports as an error, so the run ends in onTrimError.
         */
        var soundFile: SoundFile? = null

        /**
         * Action strings for onStartCommand; STARTED_TIME and END_TIME match the literal extra
         * keys read in handleTrimIntent.
         */
        const val TRIM = "TRIM_FOLDER"
        const val STARTED_TIME = "STARTED_TIME"
        const val END_TIME = "END_TIME"
        const val DESTROY = "DESTROY"
        const val REMOVE_NOTIFICATION = "REMOVE_NOTIFICATION"
    }

    private var notificationBuilder: NotificationCompat.Builder? = null
    private val CHANNEL_ID = "trim_channel"
    /**
     * Holds the single trim subscription so that completion, error and cancel can dispose it with
     * clear(); the container stays usable for a later trim.
     */
    private var disposables: CompositeDisposable? = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        bus = EventBus.getInstance()
        bus?.register(this)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Intents without an action are ignored. START_NOT_STICKY keeps the system from restarting the
     * service with a null intent after it is killed. REMOVE_NOTIFICATION only drops the foreground
     * notification and leaves any running trim alone.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action
        if (intent != null && action != null) {
            when (action) {
                TRIM -> {
                    handleTrimIntent(intent)
                }
                DESTROY -> {
                    cancelTrim()
                }
                REMOVE_NOTIFICATION -> {
                    stopForeground(true)
                }
            }
        }
        return START_NOT_STICKY
    }

    /**
     * Only cancelTrim calls this. When no output file was set yet, the media scan is given an
     * empty path.
     */
    private fun releaseResources() {
        disposables?.clear()
        timer?.stop()
        SettingsState.isTrimRunning = false
        SettingsState.onVisibilityChanged(false)
        SettingsState.hasTrimTask = false
        FileUtils2.scanFiles(
            applicationContext,
            arrayOf(outputFile?.absolutePath ?: ""), null, null
        )
        soundFile = null
    }


    /**
     * Fake progress for formats that report none: every 500 ms, 10 is added. Ticks 1 to 9 take
     * allTimes to 4500 and progress to 90, and tick 10 stops the timer, so the bar rests at 90
     * until completion. The counters are locals captured per call, so each trim starts again from
     * 0.
     */
    private fun startTimer() {
        var allTimes: Int = 0
        var allProgress: Int = 0
        timer = InfiniteTimer(500, object : InfiniteTimer.CallBack {
            override fun execute() {
                if (allTimes == 4500) {
                    timer?.stop()
                } else {
                    allTimes += 500
                    allProgress += 10
                    updateProgress(allProgress)
                }
            }
        })
    }

    private fun cancelTrim() {
        outputFile?.delete()
        bus?.post(TaskCanceled())
        PreferenceHelper.putBoolean("is_trim_join", false, this)
        releaseResources()
        NotificationManagerCompat.from(this).cancel(3)
        stopForeground(true)
    }

    private fun onTrimCompleted(outputFile: File) {
        bus?.post(TaskCompleted())
        ToastHelper.showToast(
            this, getString(R.string.audio_trim_completed), true
        )
        // only the first scan callback is handled
        var foreground = 1
        FileUtils2.scanFiles(
            applicationContext, arrayOf(outputFile.absolutePath ?: ""),
            null
        ) { string, _ ->
            if (foreground == 1) {
                foreground = 0
                if (string != null && string.isNotEmpty()) {
                    val list =
                        MediaLibrary.loadSongs(
                            string,
                            this,
                            true
                        )
                    // The database is synced only when the scanned path yields exactly one song.
                    if (list.isNotEmpty() && list.size == 1) {
                        (applicationContext as MusicPlayerApplication).syncDatabase(false)
                    }
                }
            }
        }
        PreferenceHelper.putBoolean("is_trim_join", false, this)
        disposables?.clear()
        timer?.stop()
        createNotificationChannel2()
        SettingsState.hasTrimTask = false
        SettingsState.isTrimRunning = false

        // A fresh builder marked complete replaces the progress one. It is posted under id 3, and
        // then id 3 is cancelled and foreground is dropped, so no trim notification is left after
        // this block; the toast above is what stays visible.
        this.progress = 100
        buildNotification(true)
        NotificationManagerCompat.from(this).also {
            notificationBuilder?.setProgress(
                0, 0, false
            )
            notificationBuilder?.build()?.let { notification ->
                it.notify(3, notification)
            }
            notificationBuilder?.setAutoCancel(
                false
            )
            it.cancel(3)
            stopForeground(true)
        }
        soundFile = null
    }

    private fun handleTrimIntent(intent: Intent) {
        bus?.post(TaskStarted())
        SettingsState.onVisibilityChanged(true)
        SettingsState.hasTrimTask = true
        SettingsState.isTrimRunning = true
        PreferenceHelper.putBoolean("is_trim_join", true, this)
        // The "Files" extra must be a serializable File; if it is missing, the cast throws here.
        // Both times default to 0.0 and are narrowed to Float.
        val outFile = intent
            .getSerializableExtra("Files") as File
        val startPos = intent
            .getDoubleExtra("STARTED_TIME", 0.0).toFloat()
        val endPos = intent
            .getDoubleExtra("END_TIME", 0.0)
            .toFloat()

        trimAudio(outFile, startPos, endPos)
    }

    private fun trimAudio(outputFile: File, startPos: Float, endPos: Float) {
        // Everything in this callable runs on an IO thread, including startForeground and the
        // blocking WriteFile call. The output file is stored first so that onTrimError can delete
        // it.
        val trimSubscriber = Observable.fromCallable(Callable {
            this.outputFile = outputFile
            maxProgress = 100
            createNotificationChannel2()
            startForeground(3, buildNotification(false))

            // AAC writes get the timer's simulated progress; other types jump straight to 50
            // percent, because WriteFile gives no intermediate progress here.
            if (AAC.getSupportedExtensions().contains(soundFile?.filetype)) {
                startTimer()
            } else {
                updateProgress(50)
            }
            soundFile?.WriteFile(
                outputFile,
                startPos,
                endPos
            )
        })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                onTrimCompleted(outputFile)
            }, { t ->
                t?.printStackTrace()
                onTrimError(outputFile)
            })
        disposables?.add(trimSubscriber)
    }

    /**
     * Posted to the main looper because the timer callback and the IO callable both call this off
     * the main thread. For example, pos 50 with maxProgress 100 shows a half-filled bar.
     * FLAG_ONLY_ALERT_ONCE keeps each update from alerting again.
     */
    private fun updateProgress(pos: Int) {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            this.progress = pos
            val manager = NotificationManagerCompat.from(this)
            notificationBuilder?.setProgress(maxProgress, progress, false)
                ?.setContentText(getString(R.string.complete_percent, pos))
            notificationBuilder?.build()?.also {
                it.flags = it.flags or Notification.FLAG_ONLY_ALERT_ONCE or Notification.FLAG_ONGOING_EVENT
                manager.notify(3, it)
            }
            bus?.post(TaskProgressUpdate(
                pos))
        }
    }

    private fun onTrimError(outputFile: File) {
        bus?.post(TaskCanceled())
        disposables?.clear()
        timer?.stop()
        this.outputFile?.delete()
        SettingsState.hasTrimTask = false
        PreferenceHelper.putBoolean("is_trim_join", false, this)
        SettingsState.isTrimRunning = false
        FileUtils2.scanFiles(
            applicationContext, arrayOf(outputFile.absolutePath ?: ""),
            null, null
        )
        stopForeground(true)
        soundFile = null
    }

    private fun createNotificationChannel2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = getString(R.string.trim_title)
            val description: String = getString(R.string.trim_audio)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            channel.description = description
            channel.setSound(null, null)
            channel.enableVibration(false)
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Each call replaces notificationBuilder, and updateProgress reuses whichever builder was
     * built last. Tapping the notification opens HomeActivity on the trim tab; PendingIntent
     * request code 3 with FLAG_UPDATE_CURRENT reuses a single pending intent.
     */
    private fun buildNotification(complete: Boolean): Notification? {
        val trimIntent = Intent(this, HomeActivity::class.java)
        trimIntent.putExtra(
            "BOTTOM_POS", BottomNavigationPosition.TRIM.position)
        val trimPendingIntent = PendingIntent.getActivity(this, 3, trimIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val message = getString(if (complete) {
            R.string.audio_trim_completed
        } else {
            R.string.audio_trim_progress
        })
        notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(message)
            .setSmallIcon(R.drawable.ic_app_logo)
            .setVisibility(
                NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(Notification.PRIORITY_MIN)
            .setAutoCancel(complete)
            .setContentIntent(trimPendingIntent)
            .setChannelId(CHANNEL_ID)
            .setSound(null)
        return notificationBuilder?.build()
    }

}
