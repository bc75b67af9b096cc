/*
 * Runs a recording screen that talks to RecorderService by setting an action string on one shared
 * intent, and learns the service's state from bus events (elapsed time, dB samples, play/pause,
 * failure, finished file). The tri-state isRecording drives the record button: null means no
 * session, true means recording, false means paused, and every tap first goes through the audio
 * permission check before onPermissionResult picks start, pause or resume. When the service
 * delivers a finished file, a rename dialog opens; its result renames the file and starts a media
 * scan. The first completed scan then resets the screen.
 */
package com.pelnotra.music.ui.home.fragment

import android.Manifest
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import com.squareup.otto.Subscribe
import com.jvan.music.player.R
import com.pelnotra.music.ViewIdConstants
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.databinding.PitchControlBinding
import com.pelnotra.music.files.callback.FileDownloadCallback
import com.pelnotra.music.playback.state.EqualizerState
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.ui.events.OnPermissionCheckResult
import com.pelnotra.music.ui.events.RecorderDB
import com.pelnotra.music.ui.events.RecorderFailed
import com.pelnotra.music.ui.events.RecorderFile
import com.pelnotra.music.ui.events.RecorderPlay
import com.pelnotra.music.ui.events.RecorderPlayPause
import com.pelnotra.music.ui.events.RecorderProgress
import com.pelnotra.music.ui.events.RecorderStop
import com.pelnotra.music.ui.service.MusicService
import com.pelnotra.music.ui.service.RecorderService
import com.pelnotra.music.ui.settings.activity.SettingsActivity
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.util.FileUtils2
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.PermissionUtils
import com.pelnotra.music.util.bytesToMegabytes
import com.pelnotra.music.util.UiUtils
import com.pelnotra.music.util.AlertDialogHelper
import java.io.File
import java.util.Date

class RecorderFragment : BaseFragment(), View.OnClickListener, FileDownloadCallback, MediaScannerConnection.OnScanCompletedListener {

    /**
     * Progress dialog created by stopRecording and dismissed when the finished file arrives, on
     * failure, after a permission result, or in stopRecordingUi.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Last file delivered by a RecorderFile event; it is handed to the rename dialog.
     */
    private var recordedFile: File? = null
    /**
     * Recorder folder resolved in setupRecorderUi and passed to the recordings list under the key
     * "Files".
     */
    private var recordingDir: File? = null
    /**
     * Tri-state session flag: null means no session, true means recording, false means paused.
     * pauseRecordingUi, stopRecording, recordingFailed and recorderPlayPause all rewrite it.
     */
    private var isRecording: Boolean? = null
    /**
     * Time in milliseconds of the last handled click. onClick drops any click that comes less than
     * 500 ms after it.
     */
    private var lastClickTime = 0L
    /**
     * Built in onCreateView and reused for every service command, so its action is overwritten
     * before each send.
     */
    private var serviceIntent: Intent? = null
    /**
     * Starts at 1 and is set to 0 by the first onScanCompleted. Nothing in this class sets it
     * back, so only one scan per fragment instance updates the UI.
     */
    private var scanPending = 1

    /**
     * Kept after the view is destroyed, because onCreateView inflates only when this is null. A
     * recreated view therefore reuses the same binding.
     */
    private var binding: PitchControlBinding? = null

    @Keep
    companion object {

        val TAG: String = RecorderFragment::class.java.simpleName

        fun  newInstance(): RecorderFragment {
            return RecorderFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Disables the recorder button.
     */
    private fun dimRecordButton() {
        // Changes both the enabled state and the alpha, so the look follows the state;
        // enableRecordButton restores both.
        binding?.loopContainer?.setEnabled(false)
        binding?.loopContainer?.setAlpha(0.5f)
    }

    /**
     * Enables the recorder button.
     */
    private fun enableRecordButton() {
        binding?.loopContainer?.setEnabled(true)
        binding?.loopContainer?.setAlpha(1.0f)
    }

    /**
     * Launches the RecordingList fragment.
     */
    private fun openRecordingsList() {
        // The list opens only while the loop flag is false, which is the idle or paused state.
        // startRecordingUi sets the flag from isRecording, and pauseRecordingUi clears it.
        if (binding?.getLoopEnabled() == false) {
            val fragment = RecordingListFragment()
            val bundle = Bundle()
            bundle.putSerializable("Files", recordingDir)
            fragment.setArguments(bundle)
            showFragment(fragment, getFragmentManager())
        }
    }

    /**
     * Marks the recorder as started and initializes the recorder service.
     */
    private fun initRecorder() {
        // Turns speedContainer on and tempoContainer off for the new session; stopRecording turns
        // tempoContainer back on.
        binding?.speedContainer?.setEnabled(true)
        binding?.tempoContainer?.setEnabled(false)

        val context = context
        if (context != null) {
            // This preference stays true from here until stopRecording writes false.
            PreferenceHelper.putBoolean("recorder_started", true, context)
        }
        // INIT is sent here, before onPermissionResult sends START_RECORDING through
        // startRecordingService.
        serviceIntent?.action = "INIT"
        PermissionUtils.startServiceSafely(serviceIntent, context)
    }

    override fun onClick(view: View?) {
        // Perform action on click
        if(Date().time-lastClickTime<500){
            return
        }
        when (view?.id) {
            // The record button never starts anything directly. The permission result handled in
            // onPermissionResult with caller 100 decides whether to start, pause or resume.
            R.id.rec_outer -> {
                requestRecordPermission()
            }
            R.id.stop_outer -> {
                stopRecording()
            }
            R.id.list_outer -> {
                openRecordingsList()
            }
            R.id.setting -> {
                openSettings()
            }
            R.id.iv_back -> {
                navigateBack()
            }
        }
        // Set for any click that got past the debounce, even when the id matched no branch.
        lastClickTime = Date().time
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered for the whole fragment lifetime (onCreate to onDestroy), so service events
        // still reach the kept binding while no view exists.
        bus.register(this)
        // Replaces permissionHelper only when a non-null helper comes back.
        ensurePermissionHelper()?.let {
            permissionHelper = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater,
                    R.layout.fragment_recorder,
                    container,
                    false/*attachToParent*/)
        }

        // Resets the title and flags to idle on every view creation. The block below then restores
        // any session that already exists.
        setupRecorderUi()

        serviceIntent = Intent(activity, RecorderService::class.java)

        // A non-null EqualizerState.isRecording means a session exists from before this view was created, so
        // the UI is rebuilt from the stored state: false restores the paused elapsed-time title and
        // dB levels, true resumes the recording look.
        if (EqualizerState.isRecording != null) {
            binding?.setTempoEnabled(true)
            binding?.speedContainer?.setEnabled(true)

            if (EqualizerState.isRecording == false) {
                pauseRecordingUi()
                binding?.titleText?.text = EqualizerState.elapsedTime
                for (db in EqualizerState.dbLevels) {
                    binding?.pitchView?.add(db)
                }
            } else {
                isRecording = true
                startRecordingUi()
            }

            /** On pre-Nougat devices the record button stays dimmed while a recording exists. */
            if (isPreNougat) {
                dimRecordButton()
            }

            analyticsTracker?.logEvent("Record_Screen")

        }

        // Loads the banner ad on every view creation, whether or not a session exists.
        binding?.adView?.loadAdaptiveBannerAd()

        return binding?.root
    }

    /**
     * True below API 24. The pitch flag is set from this, and on these devices the record button
     * is dimmed once recording starts.
     */
    private val isPreNougat: Boolean
        get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.N

    private fun openSettings() {
        var intent = Intent(activity, SettingsActivity::class.java!!)
        val context = context
        if (context != null) {
            context.startActivity(intent)
        }
    }

    private fun navigateBack() {
        // Go back to the previous fragment
        getFragmentManager()?.popBackStackImmediate()
    }

    private fun setupRecorderUi() {
        recordingDir = FileUtils2.getExternalDir("DefaultMusicPlayer/Files/Recorder")
        binding?.setOnClickListener(this)
        binding?.titleText?.text ="00:00:00"
        binding?.setLoopEnabled(false)
        binding?.setTempoEnabled(false)
        binding?.speedContainer?.setEnabled(false)
        // stopRecordingUi plays the zoom-out animation only when this flag is true, so that
        // animation runs only before Nougat.
        binding?.setPitchEnabled(isPreNougat)
    }

    @Subscribe
    fun onPermissionResult(event: OnPermissionCheckResult){
         // 100 is the request code used in requestRecordPermission; results for other callers are
         // ignored.
         if (event.caller == 100) {
                    if (event.permissionStatus) {
                        /** When user has granted the permission, we either start,
                         * pause or resume the recording. */
                        if (isRecording == null) {
                            // The free space is converted to megabytes and must be at least 100.
                            // For example, 80 MB shows a toast and returns with no state change,
                            // and any loading dialog stays open.
                            val availableSpace = bytesToMegabytes(FileUtils2.getAvailableStorageBytes())
                            if (availableSpace < 100) {
                                Toast.makeText(context, getContext()?.getString(R.string.space_not_available), Toast.LENGTH_LONG).show()
                                return
                            }

                            /** Pause the music playback before recording. */
                            pauseMusicPlayback()

                            /** On first initialization we need to reset the timer text. */
                            resetTimerText()
                            // The order is: pause music, reset the timer, send INIT, send
                            // START_RECORDING, then mark the session as recording.
                            initRecorder()
                            startRecordingService()
                            // Only the flag changes here. The recording look comes from
                            // startRecordingUi or showPlayingUi, which run from the bus handlers.
                            isRecording = true
                        } else if (isRecording as Boolean) {
                            // pauseRecordingUi sets isRecording to false before PAUSE is sent, so
                            // the next tap takes the resume branch.
                            pauseRecordingUi()
                            serviceIntent?.action = "PAUSE"
                            PermissionUtils.startServiceSafely(serviceIntent, context)
                        } else {
                            // isRecording stays false here until a RecorderPlayPause event reports
                            // the new state.
                            serviceIntent?.action = "ACTION_RESUME_PAUSE"
                            PermissionUtils.startServiceSafely(serviceIntent, context)
                        }

                        loadingDialog?.let {
                            UiUtils.dismissDialog(it)
                        }
                    } else {
                        /** Permission is denied, explain why it is needed. */
                        if (!isDetached && !isRemoving) {
                            // Shown only while the fragment is still attached and not being
                            // removed. A denied request changes no recorder state.
                            AlertDialogHelper.showConfirmDialog(
                                    context, getString(
                                    R.string.permission_title), getString(
                                    R.string.recorder_permission),getString(R.string.okay),getString(R.string.cancel)
                            ,object : AlertDialogHelper.ConfirmListener{
                                        override fun onAccept() {
                                            // When the system will no longer show the rationale,
                                            // the user is sent to this app's details settings;
                                            // otherwise the permission is requested again.
                                            if (activity != null &&
                                                    !ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.RECORD_AUDIO)) {
                                                openAppSettings()
                                            } else {
                                                requestRecordPermission()
                                            }
                                        }

                                        // Declining leaves the screen as it is.
                                        override fun onDecline() {

                                        }


                            })
                        }
                    }
                }
    }

    /**
     * The code 100 passed here is the caller value that onPermissionResult checks.
     */
    private fun requestRecordPermission() {
        /** Request for record audio permission */
        permissionHelper?.permissionCheck(
                arrayOf(Manifest.permission.RECORD_AUDIO),
                100
        )
    }

    /**
     * Starts the recorder service to record the file in the background.
     */
    private fun startRecordingService() {
        serviceIntent?.action = "START_RECORDING"
        PermissionUtils.startServiceSafely(serviceIntent, context)

        // Before Nougat, the record button stays dimmed until stopRecording enables it again.
        if (isPreNougat) {
            dimRecordButton()
        }
    }

    private fun resetTimerText() {
        binding?.titleText?.text ="00:00:00"
    }

    private fun openAppSettings() {
        // Opens this app's system details page through a "package:<name>" URI. The new-task,
        // no-history and exclude-from-recents flags keep that page out of the back stack and the
        // recents list.
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:" + context?.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        startActivity(intent)
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate.
        bus.unregister(this)
        super.onDestroy()
    }

    override fun onPause() {
        // The level graph is cleared whenever the fragment pauses; onCreateView refills it from
        // the stored dB levels when the session is paused.
        binding?.pitchView?.clear()
        super.onPause()
    }

    @Subscribe
    fun recorderChronometer(event: RecorderProgress) {
        // The service supplies the elapsed-time text already formatted.
        binding?.titleText?.text = event.time
    }

    @Subscribe
    fun recorderDB(event: RecorderDB) {
        // Each dB sample is appended, then record() keeps the graph in recording mode.
        binding?.pitchView?.let {
            it.add(event.db)
            it.record()
        }
    }

    @Subscribe
    fun recorderFile(event: RecorderFile) {
        recordedFile = event.file

        // Closes the progress dialog that stopRecording opened while the service finished the
        // file.
        UiUtils.dismissDialog(loadingDialog)

        /** On stop here, we need to rename the files. */
        val c = RenameDialogFragment()
        c.setCallback(this)
        c.setFileInfo(recordedFile?.name ?: "", "amr")
        c.setFile(recordedFile)
        c.setTitle(getString(R.string.rename_recording))
        c.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
        val transaction = childFragmentManager
        if (transaction != null) {
            c.show(transaction, RenameDialogFragment::class.java.name)
        }

        // DESTROY is sent right after the dialog is shown, without waiting for the rename.
        serviceIntent?.action = "DESTROY"
        PermissionUtils.startServiceSafely(serviceIntent, context)
    }

    @Subscribe
    fun recorderPlay(event: RecorderPlay) {
        showPlayingUi()
    }

    @Subscribe
    fun recorderPlayPause(event: RecorderPlayPause) {
        /** Update the UI to match the recording state of the service. */
        isRecording = event.isRecording
        // Only an explicit false pauses; true and null both lead to startRecordingUi.
        if (isRecording == java.lang.Boolean.FALSE) {
            pauseRecordingUi()
        } else {
            startRecordingUi()
        }
    }

    @Subscribe
    fun recordingFailed(event: RecorderFailed) {
        // A failure resets the session to null and clears the loop and tempo flags. No command is
        // sent to the service here.
        if (event.failed) {
            binding?.root?.let {
                Snackbar.make(it,
                              getString(R.string.recording_error), Snackbar.LENGTH_LONG).show()
            }

            isRecording = null
            binding?.setLoopEnabled(false)
            binding?.setTempoEnabled(false)

            loadingDialog?.let {
                UiUtils.dismissDialog(it)
            }
        }
    }

    @Subscribe
    fun recorderStop(event: RecorderStop){

    }

    /**
     * The loop flag takes the current isRecording value, so this look is meant for when the flag
     * is true.
     */
    private fun startRecordingUi() {
        binding?.pitchView?.record()
        binding?.loopText?.text = getString(R.string.recording)
        binding?.setLoopEnabled(isRecording)

        context?.let {
            val zoomInAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
            binding?.pitchContainer?.startAnimation(zoomInAnimation)
        }
    }

    /**
     * Sets both flags to true whatever isRecording is.
     */
    private fun showPlayingUi() {
        binding?.setLoopEnabled(true)
        binding?.setTempoEnabled(true)
        binding?.loopText?.text = getString(R.string.recording)

        val zoomInAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        binding?.pitchContainer?.startAnimation(zoomInAnimation)
    }

    /**
     * Pauses the music service if it is currently playing.
     */
    private fun pauseMusicPlayback() {
        // Sends ACTION_PAUSE to MusicService only when the player reports that it is playing.
        if (PlayerController.isPlaying) {
            val action = Intent(activity, MusicService::class.java)
            action.action = "ACTION_PAUSE"
            PermissionUtils.startServiceSafely(action, context)
        }
    }

    /**
     * This method sets isRecording to false itself; callers in onPermissionResult and
     * recorderPlayPause rely on that.
     */
    private fun pauseRecordingUi() {
        isRecording = false
        binding?.pitchView?.stop()
        binding?.loopText?.text = getString(R.string.paused)
        binding?.setLoopEnabled(isRecording)

        if (context != null) {
            val zoomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_out)
            binding?.pitchContainer?.startAnimation(zoomOutAnimation)
        }
    }

    override fun onNamedFileReady(name: String, file: File?) {
        // This runs after the rename dialog returns the chosen name. The file is renamed to that
        // name before scanning.
        binding?.pitchView?.clear()

        // The renamed File returned here is the one whose path gets scanned.
        var file = file
        if (file != null) {
            file = FileUtils2.renameFile(file, name)
        }

        val context = getContext()
        if (context != null) {
            // The path stays empty when there is no file.
            var path = ""
            if (file != null) {
                path = file.absolutePath ?: ""
            }
            FileUtils2.scanFiles(
                    context.applicationContext,
                    arrayOf(path, path),
                    null,
                    this
            )
        }

        /**
         * Disable the stop button once the file is saved.
         */
        val stopView = requireView().findViewById<FrameLayout>(ViewIdConstants.stop_outer)
        stopView?.setEnabled(false)

        if (context != null) {
            // The interstitial is requested with the tag "RC", and only while a context exists.
            showInterstitial("RC")
        }
    }

    override fun onFileReady(file: File?) {
        // This path resets the UI and disables stop, but starts no media scan.
        stopRecordingUi()
        /** Disable the stop button. */
        val stopView = requireView().findViewById<FrameLayout>(ViewIdConstants.stop_outer)
        stopView?.setEnabled(false)
    }

    private fun stopRecording() {
        // Does nothing when no session exists.
        if (isRecording != null) {

            enableRecordButton()

            binding?.pitchView?.stop()
            binding?.pitchView?.clear()

            // STOP is sent before isRecording is cleared and before the UI reset, so the service
            // stops first.
            serviceIntent?.action = "STOP"
            PermissionUtils.startServiceSafely(serviceIntent, context)

            isRecording = null

            // stopRecordingUi dismisses any earlier dialog, so the progress dialog created below
            // is the only one open.
            stopRecordingUi()
            binding?.tempoContainer?.setEnabled(true)

            val context = getContext()
            if (context != null) {
                PreferenceHelper.putBoolean("recorder_started", false, context)
            }

            // This local variable shadows the field and is copied into it below; without a
            // context, the field becomes null.
            var loadingDialog: AlertDialog? = null
            if (context != null) {
                loadingDialog = UiUtils.showProgressDialog(context, getString(R.string.loading))
            }
            this.loadingDialog = loadingDialog
        }
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        context?.let {
            // Runs for every completed scan, including those after the first, and reloads the
            // library in the background.
            val handler = AppDbHelper(JvanDatabase.getInstance(it), it)
            MediaLibrary.reloadSongsInBackground(it, DelegatingMusicRepository(null, handler,null), null)
        }

        // Only the first completed scan updates the UI
        if (scanPending != 1) return
        scanPending = 0

        // A null or empty path returns after the one-shot flag is already used up.
        if (path == null || path.isEmpty()) return

        val context = getContext()
        val list = if (context != null) {
            // loadSongs is called on the scan callback's thread; only the UI changes below are
            // posted to the main thread.
            MediaLibrary.loadSongs(path, context, true)
        } else null

        val activity = getActivity()
        activity?.runOnUiThread {
            if (list?.isNotEmpty()!!) {
                list?.size
            }
            // Resets the timer and flags on the main thread and shows tempoContainer.
            stopRecordingUi()
            binding?.tempoContainer?.visibility = View.VISIBLE

        }
    }

    override fun onStop() {
        super.onStop()
    }

    private fun stopRecordingUi() {

        // The pitch flag equals isPreNougat from setupRecorderUi, so the zoom-out animation plays
        // only on those devices.
        if (binding?.getPitchEnabled() == true) {
            if (context != null) {
                val zoomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_out)
                binding?.pitchContainer?.startAnimation(zoomOutAnimation)
            }
        }

        // Always resets the title to 00:00:00, dismisses any progress dialog and clears the loop
        // and tempo flags.
        resetTimerText()
        loadingDialog?.let {
            UiUtils.dismissDialog(it)
        }
        binding?.setLoopEnabled(false)
        binding?.setTempoEnabled(false)
    }

}
