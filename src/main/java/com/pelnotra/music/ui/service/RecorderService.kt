/*
 * Runs audio recording as a started service driven by intent actions, and reports its state over
 * the app event bus. INIT creates an AudioRecorder in the recorder directory. START_RECORDING
 * starts it along with two timers: one counts elapsed seconds and refreshes the foreground
 * notification, the other samples decibel levels into EqualizerState. ACTION_RESUME_PAUSE, PAUSE
 * and STOP move between recording, paused and stopped, keeping isRecording,
 * EqualizerState.isRecording and the timers in step. Before init and before each start, canRecord
 * starts a probe AudioRecord to check the microphone. release, reached from DESTROY, ERROR or
 * onDestroy, stops everything and unregisters from the bus.
 */
package com.pelnotra.music.ui.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews
import android.widget.Toast

import androidx.annotation.Keep
import androidx.core.app.NotificationCompat

import com.jvan.music.player.R
import com.pelnotra.music.playback.state.EqualizerState
import com.pelnotra.music.util.FileUtils2
import com.pelnotra.music.util.TimeFormatter
import com.pelnotra.music.analytics.AnalyticsTracker
import com.pelnotra.music.ui.common.receivers.RecorderNotification
import com.pelnotra.music.ui.custom.AudioRecorder
import com.pelnotra.music.ui.custom.BottomNavigationPosition
import com.pelnotra.music.ui.custom.InfiniteTimer
import com.pelnotra.music.ui.events.Bus
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.ui.events.RecorderDB
import com.pelnotra.music.ui.events.RecorderFailed
import com.pelnotra.music.ui.events.RecorderFile
import com.pelnotra.music.ui.events.RecorderPlay
import com.pelnotra.music.ui.events.RecorderPlayPause
import com.pelnotra.music.ui.events.RecorderProgress
import com.pelnotra.music.ui.events.RecorderStop
import com.pelnotra.music.ui.home.activity.HomeActivity

import java.io.File

class RecorderService : Service() {

    private val channelId = "recorder_channel"
    /**
     * Null until INIT succeeds; all later actions use safe calls, so actions sent before INIT skip
     * the recorder calls themselves.
     */
    private var recorder: AudioRecorder? = null
    /**
     * True only while audio is being captured; both paused and stopped leave it false.
     */
    private var isRecording = false
    private var recordTimer: InfiniteTimer? = null
    /**
     * Counts recordTimer ticks. It keeps its value across pause and resume and is reset to 0 only
     * by stopRecording.
     */
    private var elapsedSeconds: Long = 0
    private var dbTimer: InfiniteTimer? = null
    /**
     * Set by the OUT_OF_MEMORY action and never cleared in this class; while true, toggleRecording
     * shows a toast instead of pausing or resuming.
     */
    private var outOfMemory = false
    /**
     * Set at the end of a successful start and read by logRecordedTime to compute the recorded
     * duration.
     */
    private var startTimeMillis: Long? = null
    private var bus: Bus? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        bus = EventBus.getInstance()
        // Registered once per service instance. release unregisters it, so after DESTROY or ERROR
        // this instance no longer receives bus events.
        bus?.register(this)
    }

    override fun onDestroy() {
        // release may run here a second time after a DESTROY action; by then the timers and
        // recorder are already null, so those steps do nothing.
        release()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            Log.d("ACTION_RECORDER", intent.action ?: "")
            when (intent.action) {
                INIT -> initRecorder()
                // The microphone probe runs again before each start. If it fails, the action is
                // ignored without posting RecorderFailed.
                START_RECORDING -> if (canRecord()) startRecording()
                ACTION_RESUME_PAUSE -> toggleRecording()
                PAUSE -> pauseRecording()
                DESTROY -> release()
                OUT_OF_MEMORY -> outOfMemory = true
                STOP -> stopRecording()
                ERROR -> handleError()
            }
        }
        // START_NOT_STICKY: the service is not recreated after being killed while started.
        return START_NOT_STICKY
    }

    private fun initRecorder() {
        if (canRecord()) {
            val directory = FileUtils2.getExternalDir("DefaultMusicPlayer/Files/Recorder").toString()
            recorder = AudioRecorder(directory, this)
        } else {
            // A failed probe posts RecorderFailed(true) and leaves recorder null.
            bus?.post(RecorderFailed(true))
        }
    }

    private fun release() {
        recordTimer?.stop()
        dbTimer?.stop()
        try {
            // The recorder is stopped only while actively recording, so a paused recording is
            // dropped without stop. Any exception is logged so that the cleanup below still runs.
            if (isRecording) recorder?.stop()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        recordTimer = null
        dbTimer = null
        recorder = null
        // Release leaves this null, distinct from the false set by pause and stop.
        EqualizerState.isRecording = null
        // Removes the foreground notification posted by updateNotification.
        stopForeground(true)
        bus?.unregister(this)
    }

    private fun handleError() {
        release()
        bus?.post(RecorderFailed(true))
    }

    /**
     * Called on every notification refresh. Recreating a channel with an existing id keeps its
     * original importance and sound, so repeated calls leave the first settings in place.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = getString(R.string.recorder)
            val description = getString(R.string.recordings)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, name, importance)
            channel.description = description
            channel.setSound(null, null)
            channel.enableVibration(false)
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun buildNotification(isRecording: Boolean): Notification {
        // Below Android N the button shows stop icons and gets no click action.
        val legacy = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
        val action = Intent(this, HomeActivity::class.java)
        action.putExtra("BOTTOM_POS", BottomNavigationPosition.RECORDER.position)
        // Request code 1 with FLAG_UPDATE_CURRENT refreshes the BOTTOM_POS extra on any earlier
        // matching intent, so a tap opens HomeActivity on the recorder tab.
        val pendingIntent =
            PendingIntent.getActivity(this, 1, action, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val playPause = if (isRecording) {
            if (legacy) R.drawable.ic_stop_enabled else R.drawable.ic_icn_pause
        } else {
            if (legacy) R.drawable.ic_stop_disabled else R.drawable.ic_icn_play
        }
        val view = RemoteViews(this.packageName, R.layout.notification_recorder)
        view.setImageViewResource(R.id.recorder_playpause, playPause)
        view.setTextViewText(R.id.recorder_state, getString(if (isRecording) R.string.recording else R.string.paused))
        // Shows elapsedSeconds as of the latest tick, so the displayed time advances once per
        // recordTimer tick.
        view.setTextViewText(R.id.recorder_progress, TimeFormatter.formatDuration(elapsedSeconds, true))
        // The play/pause button only gets a broadcast action on Android N and above.
        if (!legacy) {
            val intent = Intent(applicationContext, RecorderNotification::class.java)
            intent.action = ACTION_RESUME_PAUSE
            view.setOnClickPendingIntent(
                R.id.recorder_playpause,
                PendingIntent.getBroadcast(applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            )
        }
        // This notification is rebuilt and reposted on every recordTimer tick, so low priority and
        // no sound apply to each repost.
        return NotificationCompat.Builder(this, channelId)
            .setCustomContentView(view)
            .setSmallIcon(R.drawable.ic_app_logo)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setAutoCancel(false)
            .setContentIntent(pendingIntent)
            .setChannelId(channelId)
            .setSound(null)
            .build()
    }

    private fun updateNotification() {
        createNotificationChannel()
        // Id 2 is reused so each call replaces the same notification; the first call also moves
        // the service into the foreground.
        startForeground(2, buildNotification(isRecording))
    }

    private fun startRecording() {
        try {
            EqualizerState.isRecording = true
            recorder?.start()
            isRecording = true
            // Posts RecorderFailed(false), the opposite of the value sent when init fails or an
            // error arrives.
            bus?.post(RecorderFailed(false))
            // Levels from any earlier recording are discarded before sampling starts.
            EqualizerState.dbLevels.clear()
            // Each tick adds one second and then publishes the formatted time. For example,
            // elapsedSeconds goes from 59 to 60, and that text goes to EqualizerState, the
            // notification and the bus.
            recordTimer = InfiniteTimer(1000, object : InfiniteTimer.CallBack {
                override fun execute() {
                    elapsedSeconds += 1
                    val progress = TimeFormatter.formatDuration(elapsedSeconds, true)
                    EqualizerState.elapsedTime = progress
                    updateNotification()
                    bus?.post(RecorderProgress(progress))
                }
            })
            dbTimer = InfiniteTimer(30, object : InfiniteTimer.CallBack {
                override fun execute() {
                    val data = recorder?.db
                    // Keeps only real readings above -90. A reading of -95 or NaN is dropped,
                    // while -40 is added to EqualizerState.dbLevels and posted as RecorderDB.
                    if (data != null && !data.isNaN() && data > -90) {
                        Log.d("Data_IN_DB", data.toString())
                        EqualizerState.dbLevels.add(data)
                        bus?.post(RecorderDB(data))
                    }
                }
            })
            updateNotification()
            bus?.post(RecorderPlay())
            // Each start overwrites this, so logRecordedTime measures from the latest start, and
            // any paused time is included.
            startTimeMillis = System.currentTimeMillis()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun stopRecording() {
        try {
            recorder?.stop()
            isRecording = false
            EqualizerState.isRecording = false
            EqualizerState.dbLevels.clear()
            recordTimer?.stop()
            dbTimer?.stop()
            // Reset so that the next session counts from zero.
            elapsedSeconds = 0
            // Without a recorder there is no file, so only the state resets happen and no stop or
            // file event is posted.
            if (recorder != null) {
                stopForeground(true)
                bus?.post(RecorderStop())
                val audioFilePath = recorder?.audioFilePath ?: ""
                bus?.post(RecorderFile(File(audioFilePath)))
            }
            // Logs even when recorder was null, provided an earlier start set startTimeMillis.
            logRecordedTime()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private fun pauseRecording() {
        // Unlike toggleRecording, PAUSE ignores outOfMemory, posts no bus event and does not
        // refresh the notification.
        if (isRecording) {
            recordTimer?.stop()
            dbTimer?.stop()
            recorder?.pause()
            isRecording = false
            EqualizerState.isRecording = false
        }
    }

    /**
     * Flips between paused and recording. On resume the timers restart while elapsedSeconds keeps
     * its value, so the shown time continues from where it paused.
     */
    private fun toggleRecording() {
        try {
            if (!outOfMemory) {
                if (isRecording) {
                    recorder?.pause()
                    isRecording = false
                    EqualizerState.isRecording = false
                    recordTimer?.stop()
                    dbTimer?.stop()
                } else {
                    recorder?.resume()
                    recordTimer?.restart()
                    isRecording = true
                    EqualizerState.isRecording = true
                    dbTimer?.restart()
                }
                bus?.post(RecorderPlayPause(isRecording))
                updateNotification()
            } else {
                // While outOfMemory is set, neither pausing nor resuming happens.
                Toast.makeText(this, getString(R.string.space_not_available_record), Toast.LENGTH_LONG).show()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    // Checks that a probe AudioRecord can be started, i.e. the microphone is available.
    private fun canRecord(): Boolean {
        var canRecord = true
        try {
            val record = findAudioRecord()
            // A null probe from findAudioRecord compares unequal here, so finding no working
            // configuration gives false.
            if (record?.recordingState != AudioRecord.RECORDSTATE_STOPPED) {
                canRecord = false
            }
            // The probe must actually reach RECORDSTATE_RECORDING once started; any other state
            // marks the microphone unavailable.
            record?.startRecording()
            if (record?.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                record?.stop()
                canRecord = false
            }
            record?.stop()
            // The probe is released so it does not keep holding the audio input after the check.
            record?.release()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return canRecord
    }

    // Returns the first sample rate / encoding / channel combination that initializes, or null.
    private fun findAudioRecord(): AudioRecord? {
        // Tries 4 rates × 2 encodings × 2 channel layouts, which is 16 combinations in this order,
        // starting with 8000 Hz, 8-bit, mono.
        val mSampleRates = intArrayOf(8000, 11025, 22050, 44100)
        for (rate in mSampleRates) {
            for (audioFormat in shortArrayOf(
                AudioFormat.ENCODING_PCM_8BIT.toShort(),
                AudioFormat.ENCODING_PCM_16BIT.toShort()
            )) {
                for (channelConfig in shortArrayOf(
                    AudioFormat.CHANNEL_IN_MONO.toShort(),
                    AudioFormat.CHANNEL_IN_STEREO.toShort()
                )) {
                    try {
                        val bufferSize = AudioRecord.getMinBufferSize(
                            rate, channelConfig.toInt(),
                            audioFormat.toInt()
                        )
                        // Combinations the platform rejects return ERROR_BAD_VALUE and are skipped
                        // without creating an AudioRecord.
                        if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
                            val recorder = AudioRecord(
                                MediaRecorder.AudioSource.DEFAULT, rate, channelConfig.toInt(),
                                audioFormat.toInt(), bufferSize
                            )
                            if (recorder.state == AudioRecord.STATE_INITIALIZED) return recorder
                            // An instance that fails to initialize is released before the next
                            // combination is tried.
                            recorder.release()
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            }
        }
        return null
    }

    private fun logRecordedTime() {
        if (startTimeMillis != null) {
            val bundle = Bundle()
            // Milliseconds from the latest start to now. For example, a start at 10000 and a stop
            // at 70000 logs "60000".
            val diffTime = System.currentTimeMillis() - startTimeMillis!!
            bundle.putString("Recorded_Time", "$diffTime")
            AnalyticsTracker(this).logEvent("Audio_Recorded", bundle)
        }
    }

    /**
     * Intent action strings handled by onStartCommand; ACTION_RESUME_PAUSE is also set on the
     * notification button's broadcast intent.
     */
    @Keep
    companion object {
        const val INIT = "INIT"
        const val START_RECORDING = "START_RECORDING"
        const val ERROR = "ERROR"
        const val PAUSE = "PAUSE"
        const val ACTION_RESUME_PAUSE = "ACTION_RESUME_PAUSE"
        const val DESTROY = "DESTROY"
        const val OUT_OF_MEMORY = "OUT_OF_MEMORY"
        const val STOP = "STOP"
    }
}
