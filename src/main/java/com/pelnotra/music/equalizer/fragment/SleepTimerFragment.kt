package com.pelnotra.music.equalizer.fragment

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.jvan.music.player.R
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.databinding.SeekBarSwitchBinding
import com.pelnotra.music.ui.custom.admanager.AdUtils
import com.pelnotra.music.ui.settings.receiver.SleepAlarmReceiver
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.analytics.AnalyticsTracker
import java.util.Calendar

class SleepTimerFragment : DialogFragment(), View.OnClickListener {
    private var binding: SeekBarSwitchBinding? = null

    // Create view
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout using DataBindingUtil
        binding = DataBindingUtil.inflate(inflater, R.layout.sleep_timer_layout, container, false)
        // Return the inflated view
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let { context ->
            // Set up seek bar change listener
            binding?.seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Update level and switch state based on seek bar progress
                    binding?.level = progress
                    // The switch turns on only above 1 minute. A progress of 0 or 1 leaves it off,
                    // which makes the minimum setting mean "no timer".
                    binding?.toggleSwitch?.isChecked = progress > 1
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })

            // Set up toggle switch change listener
            binding?.toggleSwitch?.setOnCheckedChangeListener { _, isChecked ->
                binding?.flag = isChecked
            }
            // Set click listener
            binding?.clickListener = this

            // Retrieve stored preferences
            val isTimerSet = PreferenceHelper.get("IS_TIMER_SET", false, context)
            // flag follows the saved state first. The progress assignment just below may then set
            // the switch and overwrite flag through the seek bar listener.
            binding?.flag = isTimerSet

            // Update UI based on preferences
            if (isTimerSet) {
                // Setting progress fires onProgressChanged, which also updates level and the
                // switch state. A stored value of 0 or 1 therefore shows the switch as off.
                binding?.seekBar?.progress =
                    PreferenceHelper.get("SLEEP_TIME", 0, context)
                binding?.level = binding?.seekBar?.progress
            } else {
                // With no timer saved, level shows 1 while the seek bar keeps its layout default.
                binding?.level = 1
            }
        }
    }

    override fun onClick(v: View?) {
        context?.let { context ->
            // Handle click events
            when (v?.id) {
                // Save: the max text carries the click listener
                binding?.maxText?.id -> {
                    // Saving depends on the switch rather than on level, so a level above 1 with
                    // the switch turned off by hand cancels the timer.
                    if (binding?.toggleSwitch?.isChecked == true) {
                        // Store preferences and schedule sleep timer
                        PreferenceHelper.put("IS_TIMER_SET", true, context)
                        // A null level is saved as 0, but scheduleSleepTimer then returns early
                        // without setting an alarm, leaving IS_TIMER_SET true.
                        PreferenceHelper.put("SLEEP_TIME", binding?.level
                            ?:0, context)
                        scheduleSleepTimer(binding?.level)
                    } else {
                        // Clear preferences and cancel sleep timer
                        PreferenceHelper.put("IS_TIMER_SET", false, context)
                        PreferenceHelper.put("SLEEP_TIME", 0, context)
                        cancelSleepTimer()
                    }
                    dismiss()
                }
                // Close: the label text
                binding?.labelText?.id -> {
                    dismiss()
                }
            }
        }
    }

    // Cancel sleep timer
    private fun cancelSleepTimer() {
        // Log event for cancelling sleep timer
        logCancelTimer()
        // Get alarm manager service
        val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Create intent for sleep alarm receiver
        val intent = Intent(context, SleepAlarmReceiver::class.java)
        // The action, receiver class and request code 111 must match those used in
        // scheduleSleepTimer. Otherwise the PendingIntent would not be equal and cancel would miss
        // the alarm.
        intent.action = "SLEEP_TIMER"
        // Create pending intent
        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                111,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        // Cancel the alarm
        alarmManager.cancel(pendingIntent)
    }

    /**
     * The dialog callback shows an interstitial when the ad slot "ST" allows it. The fragment and
     * progress it receives are not used.
     */
    class SleepTimerCallback(private val context: Context, private val sleepTimerFragment: SleepTimerFragment, private val progress: Int?) :
        AlertDialogHelper.DismissListener {
        // OK button or back key
        override fun onAccept() {
            // Check if interstitial ad can be shown
            if (AdUtils.isShowInterstitialAt("ST")) {
                // Show interstitial ad
                AdUtils.showInterstitialAd(null, context)
            }
        }
    }

    // Schedule sleep timer
    private fun scheduleSleepTimer(progress: Int?) {
        context?.let { context ->
            if (progress == null) {
                return
            }
            // Log event for setting sleep timer
            logSetTimer(progress)
            // Get alarm manager service
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Create intent for sleep alarm receiver
            val intent = Intent(context, SleepAlarmReceiver::class.java)
            // Same action and request code as in cancelSleepTimer. FLAG_UPDATE_CURRENT makes a new
            // schedule replace any pending sleep alarm instead of adding a second one.
            intent.action = "SLEEP_TIMER"
            // Create pending intent
            val pendingIntent =
                PendingIntent.getBroadcast(context,
                    111,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
            // Calculate alarm time
            val calendar = Calendar.getInstance()
            // progress is in minutes, for example 30 × 60 × 1000 = 1,800,000 ms. This is Int
            // arithmetic and only overflows above about 35,791 minutes.
            val millis = progress * 60 * 1000
            // A Calendar is not needed here; the trigger time is simply the current time plus the
            // delay.
            calendar.timeInMillis = System.currentTimeMillis() + millis
            // Set the alarm
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                pendingIntent
            )
            // Show alert with message
            val title = getString(R.string.alert)
            // Format message for sleep timer set successfully
            val message =
                String.format(getString(R.string.sleep_timer_set_successfully), progress)
            val okString = getString(R.string.ok)
            // Show dialog with callback
            AlertDialogHelper.showSimpleDialog(
                context, title, message, okString, SleepTimerCallback(context, this, progress)
            )
        }
    }

    // Log cancel timer event
    private fun logCancelTimer() {
        context?.let { ctx ->
            // Create AnalyticsTracker instance with context
            val mFirebaseAnalytics = AnalyticsTracker(ctx)
            // Log event for cancelling sleep timer
            mFirebaseAnalytics.logEvent("Cancelled_Sleep_Timer")
        }
    }

    // Log set timer event
    private fun logSetTimer(progress: Int) {
        context?.let { ctx ->
            // Create AnalyticsTracker instance with context
            val mFirebaseAnalytics = AnalyticsTracker(ctx)
            // Create bundle for event parameters
            val bundle = Bundle()
            // Add sleep time parameter to bundle
            bundle.putInt("Sleep_Time", progress)
            // Log event for setting sleep timer
            mFirebaseAnalytics.logEvent("Set_Sleep_Timer", bundle)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
