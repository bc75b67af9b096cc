/*
 * Mirrors the state of a trim/join background service on a menu screen. It subscribes to the Otto
 * bus for task events and redraws a progress row from them, and it reads SettingsState whenever
 * the view is created so the row is restored. It registers in onCreate and unregisters in
 * onDestroy, so events arrive for the fragment's whole life, even while its view is gone, and each
 * binding access is therefore null-safe. Commands reach the service as Intent actions through
 * PermissionUtils.startServiceSafely.
 */
package com.pelnotra.music.ui.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.databinding.DataBindingUtil
import com.squareup.otto.Subscribe
import com.google.android.material.snackbar.Snackbar
import com.jvan.music.player.R
import com.pelnotra.music.databinding.MenuBinding
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.playback.state.SettingsState
import com.pelnotra.music.recordings.AudioSearchFragment
import com.pelnotra.music.recordings.RecordingListFragment
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.util.PermissionUtils
import com.pelnotra.music.ui.events.TaskCanceled
import com.pelnotra.music.ui.events.TaskCompleted
import com.pelnotra.music.ui.events.TaskProgressUpdate
import com.pelnotra.music.ui.events.TaskStarted
import com.pelnotra.music.ui.service.TrimAndJoinService
import com.pelnotra.music.ui.settings.activity.SettingsActivity

/**
 * Shows the progress of the background trim/join task and opens the trim and join screens. Both
 * screens are blocked while SettingsState.hasTrimTask is set.
 */
class TrimFragment : BaseFragment(), View.OnClickListener {

    private var binding: MenuBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bus.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // An existing binding is reused when the view is created again, so inflation only happens
        // the first time.
        if (binding == null)
            binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_trim, container, false)
        // isHidden starts at false, and updateTrimProgressUi changes it only when a task exists.
        binding?.isHidden = false
        binding?.clickListener = this
        // The row is hidden first and then shown again by updateTrimProgressUi only if there is a
        // trim task.
        binding?.firstRow?.visibility = View.GONE
        updateTrimProgressUi()

        binding?.adView?.loadAdaptiveBannerAd()
        return binding?.root
    }

    /**
     * Sends an action string to TrimAndJoinService, and this fragment uses only "DESTROY" and
     * "REMOVE_NOTIFICATION".
     */
    private fun sendServiceAction(action: String?) {
        val serviceIntent = Intent(activity, TrimAndJoinService::class.java)
        serviceIntent.action = action
        PermissionUtils.startServiceSafely(serviceIntent, context)
    }

    /**
     * While a task is running, cancelling asks for confirmation first. Once the task has finished,
     * it hides the row and asks the service to remove its notification without prompting.
     */
    private fun cancelTrim() {
        if (SettingsState.isTrimRunning) {
            // No dialog is shown while the fragment is detached or being removed, so a tap during
            // teardown does nothing.
            if (!isDetached && !isRemoving) {
                AlertDialogHelper.showConfirmDialog(context, getString(R.string.confirm),
                    getString(R.string.task_cancel_msg), getString(R.string.yes),
                    getString(R.string.no), object : AlertDialogHelper.ConfirmListener {
                        override fun onDecline() {

                        }

                        // The service is destroyed in onAccept ("yes"), not in onDecline ("no"),
                        // which is empty.
                        override fun onAccept() {
                            sendServiceAction("DESTROY")
                            binding?.firstRow?.visibility = View.GONE
                        }

                    })
            }
        } else {
            binding?.firstRow?.visibility = View.GONE
            sendServiceAction("REMOVE_NOTIFICATION")
        }

    }

    private fun updateTrimProgressUi() {
        if (SettingsState.hasTrimTask) {
            binding?.firstRow?.visibility = View.VISIBLE
            // isHidden follows SettingsState.isTrimRunning: true while the task is running, false once
            // it has finished.
            binding?.isHidden = SettingsState.isTrimRunning
            // Example: hasTrimTask true with isTrimRunning false shows the completed label, while
            // a running task shows the progress label.
            binding?.countText?.text =
                getString(if (SettingsState.isTrimRunning) R.string.audio_trim_progress else R.string.audio_trim_completed)
        }
    }

    private fun openFileChooser() {
        // Both screens are shown through showFragment with this fragment's fragmentManager.
        showFragment(RecordingListFragment(), fragmentManager)
    }

    private fun openSettings() {
        val settingsIntent = Intent(activity, SettingsActivity::class.java)
        context?.startActivity(settingsIntent)
    }

    private fun openTrimOptions() {
        showFragment(AudioSearchFragment(), fragmentManager)
    }

    private fun goBack() {
        // Pops the back stack synchronously, so the previous entry is restored before this call
        // returns.
        fragmentManager?.popBackStackImmediate()
    }

    /**
     * Shown on the root view when a trim task is blocking a new screen, and it does nothing if the
     * view has not been inflated.
     */
    private fun showJoinError() {
        binding?.root?.let {
            Snackbar.make(it, getString(R.string.trim_join_error), Snackbar.LENGTH_LONG).show()
        }
    }

    override fun onClick(clickedView: View?) {
        when (clickedView?.id) {
            R.id.iv_back -> {
                goBack()
            }
            R.id.rlFileCol -> {
                // A new file selection is refused while there is a trim task. A snackbar explains why
                // instead.
                if (!SettingsState.hasTrimTask)
                    openFileChooser()
                else
                    showJoinError()
            }
            R.id.setting -> {
                openSettings()
            }
            R.id.rlTrim -> {
                if (!SettingsState.hasTrimTask)
                    openTrimOptions()
                else
                    showJoinError()
            }
            R.id.cancel -> {
                cancelTrim()
            }
        }
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    @Keep
    companion object {

        val TAG: String = TrimFragment::class.java.simpleName

        fun newInstance(): TrimFragment {
            return TrimFragment()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** Event dispatched when a trimming task/operation is initiated and is running    */
    @Subscribe
    fun taskStarted(event: TaskStarted) {
        // Shows the row in its running state and resets the percent text to 0, so a previous
        // task's value is not displayed.
        binding?.firstRow?.visibility = View.VISIBLE
        binding?.isHidden = true
        binding?.countText?.text = getString(R.string.audio_trim_progress)
        binding?.titleText?.text = getString(R.string.complete_percent, 0)
    }

    /** Event dispatched when a trimming task/operation is completed   */
    @Subscribe
    fun taskCompleted(event: TaskCompleted) {
        // The row stays visible with its last percent text, and only the running flag and label
        // change.
        binding?.isHidden = false
        binding?.countText?.text = getString(R.string.audio_trim_completed)
    }

    /** Event dispatched when a trimming task/operation is cancelled */
    @Subscribe
    fun taskCanceled(event: TaskCanceled) {
        // Hides the whole row, and the next taskStarted event makes it visible again.
        binding?.firstRow?.visibility = View.GONE
    }

    /** Event dispatched when a trimming task/operation has made some progress */
    @Subscribe
    fun taskProgressUpdate(event: TaskProgressUpdate) {
        // event.progress drives both the bar and the percent text, e.g. 42 sets the bar to 42 and
        // formats complete_percent with 42.
        binding?.progressBar?.progress = event.progress
        binding?.titleText?.text = getString(R.string.complete_percent, event.progress)
    }
}
