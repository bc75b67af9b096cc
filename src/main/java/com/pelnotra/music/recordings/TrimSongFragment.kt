/*
 * A song trimmer screen: the user picks a start and end on the song's waveform, previews that
 * range and saves it as a trimmed copy. onCreateView reads the song argument, starts a 100 ms text
 * ticker and a background thread that decodes the file into a SoundFile and prepares an
 * AudioPlayer; on success the handler runs resetWaveformState to wire up the waveform and markers.
 * The selection lives in startPixel and endPixel, in waveform pixels. Touch, key, text-field and
 * playback callbacks change these values and then call updateDisplay, which moves the scroll
 * toward targetOffset and repositions both markers. Saving checks free space, asks for a name
 * through RenameDialogFragment, then sends the range in seconds and the SoundFile to
 * TrimAndJoinService.
 */
package com.pelnotra.music.recordings

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.databinding.DataBindingUtil

import com.jvan.music.player.R
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.databinding.TrimmerBinding
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.files.callback.FileDownloadCallback
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.ui.custom.MarkerView
import com.pelnotra.music.ui.custom.WaveformView
import com.pelnotra.music.ui.custom.soundfile.SoundFile
import com.pelnotra.music.ui.events.TaskCanceled
import com.pelnotra.music.ui.home.fragment.RenameDialogFragment
import com.pelnotra.music.ui.service.MusicService
import com.pelnotra.music.ui.service.TrimAndJoinService
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.util.DimenUtils
import com.pelnotra.music.util.getBaseName
import com.pelnotra.music.util.getFilenameExtension
import com.pelnotra.music.util.FileUtils2
import com.pelnotra.music.util.PermissionUtils
import com.pelnotra.music.util.TimeFormatter
import com.pelnotra.music.util.TimeFormatter.roundToOneDecimal
import com.pelnotra.music.util.UiUtils

import io.fabric.sdk.android.services.common.CommonUtils

import java.io.File
import java.util.Date

/**
 * Listens for clicks, waveform callbacks and marker callbacks, so input from the layout and from
 * both custom views is handled here. The loader thread writes soundFile and audioPlayer. All UI
 * work is posted back through handler.
 */
class TrimSongFragment : BaseFragment(), View.OnClickListener, WaveformView.WaveformListener,
    MarkerView.MarkerListener {

    /**
     * Shown while the song decodes. The loader thread dismisses it on each of its exit paths: null
     * SoundFile, exception or success.
     */
    private var loadingDialog: AlertDialog? = null
    private val timeTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

        // Both time fields share this watcher. It tells them apart by comparing the hash code of
        // the start field's text with the changed editable. Any mismatch is treated as the end
        // field.
        override fun afterTextChanged(editable: Editable?) {
            if (binding?.startTime?.text.hashCode() == editable.hashCode()) {
                binding?.startTime?.let { validateEditText(it, true) }
            } else {
                binding?.endTime?.let { validateEditText(it, false) }
            }
        }
    }
    /**
     * Hides the keyboard on every focus change, whether the field gains or loses focus.
     */
    private val focusListener =
        View.OnFocusChangeListener { view, b -> CommonUtils.hideKeyboard(context, view) }
    /**
     * Only IME_ACTION_GO validates the field; other actions fall through. Returning false lets the
     * default editor handling still run. The field's imeOptions are reset to DONE after every
     * action.
     */
    private val editorActionListener =
        TextView.OnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_GO) {
                if (binding?.startTime?.text?.hashCode() == textView?.text?.hashCode()) {
                    validateField(true)
                } else {
                    validateField(false)
                }
            }
            textView?.imeOptions = EditorInfo.IME_ACTION_DONE
            false
        }
    /**
     * Inflated only while null, so the same binding is reused if onCreateView runs again on this
     * instance.
     */
    private var binding: TrimmerBinding? = null
    /**
     * Start and end of the selection in waveform pixels. They are converted to milliseconds or
     * seconds through the waveform only when needed. clampPixel and the maxPixel caps keep them
     * within 0..maxPixel.
     */
    private var startPixel = 0
    private var endPixel = 0
    private var soundFile: SoundFile? = null
    private var song: Song? = null
    /**
     * Comes from waveform.maxPos(). It stays 0 until a sound file is set, so clampPixel pins every
     * position to 0 before loading ends.
     */
    private var maxPixel = 0
    private var playing = false
    private var audioPlayer: AudioPlayer? = null
    private var loadThread: Thread? = null
    /**
     * Returned by the decode progress listener, so setting it false lets SoundFile.create stop
     * early. After decoding it also decides whether the loader posts resetWaveformState.
     */
    private var loadingKeepGoing = false
    private var touching = false
    private var touchStartX = 0f
    /**
     * Current left edge of the visible waveform in pixels. targetOffset is where updateDisplay
     * eases it toward.
     */
    private var scrollOffset = 0
    /**
     * Snapshots taken at touch start. Moves are computed from these plus the finger's total
     * travel, not added step by step.
     */
    private var scrollAtTouch = 0
    private var startPixelAtTouch = 0
    private var endPixelAtTouch = 0
    /**
     * Track whether each marker is shown, so alpha changes only when visibility flips.
     */
    private var startMarkerVisible = false
    private var endMarkerVisible = false
    /**
     * Pixel last written into each time field. Setting -1 forces the next updateMarkerText to
     * rewrite the text.
     */
    private var lastStartTextPixel = 0
    private var lastEndTextPixel = 0
    private var targetOffset = 0
    private var handler: Handler? = null
    /**
     * True while a marker is moved by keys. It stops waveformDraw from re-running updateDisplay
     * just because the offset differs from the target. Key up or focus clears it.
     */
    private var markerMoving = false
    private var lastProgressTime: Long = 0
    /**
     * Scroll speed left by a fling. Each updateDisplay moves the view by speed/30 pixels and pulls
     * the speed 80 closer to zero.
     */
    private var flingVelocity = 0
    /**
     * Refreshed from the waveform on each waveformDraw. Half of it is used to centre markers and
     * the playhead.
     */
    private var waveformWidth = 0
    /**
     * Playback window in milliseconds, set by playSelection. prev/next clamp their seeks to it,
     * and updateDisplay pauses when the position reaches the end value.
     */
    private var playStartMillis = 0
    private var playEndMillis = 0
    private var leftPadding = 0
    private var rightPadding = 0
    private var outputFile: File? = null
    /**
     * Reposts itself every 100 ms to keep the time fields in step with the markers. onDestroyView
     * removes it.
     */
    private val progressTicker = object : Runnable {
        override fun run() {
            updateMarkerText()
            handler?.postDelayed(this, 100)
        }
    }

    private fun showInvalidSelectionToast() {
        Toast.makeText(
            context,
            "Selection inavlid, End time should be greater than start time.",
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Sends ACTION_PAUSE to MusicService only when PlayerController reports playback, so a trim
     * preview does not overlap the main player.
     */
    private fun pauseMusicService() {
        if (PlayerController.isPlaying) {
            val intent = Intent(activity, MusicService::class.java)
            intent.action = "ACTION_PAUSE"
            PermissionUtils.startServiceSafely(intent, context)
        }
    }

    /**
     * Single redraw step, synchronized with playSelection and pausePlayback because all three read
     * and write playing. While playing, it converts the player position to pixels, draws the
     * playhead there and aims the scroll to centre it. setOffset ignores this while the user is
     * touching. Playback pauses once the position reaches playEndMillis.
     */
    @Synchronized
    private fun updateDisplay() {
        if (playing) {
            val now = audioPlayer?.player?.currentPosition ?: 0
            var frames = binding?.waveform?.millisecsToPixels(now) ?: 0
            binding?.waveform?.setPlayback(frames)
            setOffset(frames - waveformWidth / 2)
            if (now >= playEndMillis) {
                pausePlayback()
            }
        }
        if (!touching) {
            // Fling branch. Example: speed 500 moves 16 px and drops to 420, then moves 14 px and
            // drops to 340. A speed within ±80 stops after one more move. The scroll is capped so
            // the view centre never passes maxPixel, and never goes below 0. Both caps also end
            // the fling.
            if (flingVelocity != 0) {
                val offset = flingVelocity / 30
                if (flingVelocity > 80) {
                    flingVelocity -= 80
                } else if (flingVelocity < -80) {
                    flingVelocity += 80
                } else {
                    flingVelocity = 0
                }
                scrollOffset += offset
                if (scrollOffset + waveformWidth / 2 > maxPixel) {
                    scrollOffset = maxPixel - waveformWidth / 2
                    flingVelocity = 0
                }
                if (scrollOffset < 0) {
                    scrollOffset = 0
                    flingVelocity = 0
                }
                targetOffset = scrollOffset
            } else {
                // Easing branch: each call covers a tenth of the remaining distance, and at least
                // 1 px. Example: target 250, scroll 100 gives a step of 15. A distance of 15 gives
                // a step of 1 through integer division.
                var offset = targetOffset - scrollOffset
                val step: Int = when {
                    offset > 10 -> offset / 10
                    offset > 0 -> 1
                    offset < -10 -> offset / 10
                    offset < 0 -> -1
                    else -> 0
                }
                scrollOffset += step
            }
        }
        // invalidate makes the waveform redraw, and the redraw calls waveformDraw. That loop keeps
        // the easing, fling or playhead moving until nothing is left to do.
        binding?.waveform?.setParameters(startPixel, endPixel, scrollOffset)
        binding?.waveform?.invalidate()
        // Marker x on screen is its pixel minus the scroll. Once its right edge is left of 0, the
        // marker is hidden and its left is pinned to 0.
        var startMarkerLeft = startPixel - scrollOffset - leftPadding
        val startMarkerRight = startMarkerLeft + (binding?.startMarker?.width ?: 0)
        if (startMarkerRight >= 0) {
            if (!startMarkerVisible) {
                // Showing is posted through the handler, so the alpha change runs on a later pass
                // of the message loop. Hiding happens at once.
                handler?.postDelayed({
                    startMarkerVisible = true
                    binding?.startMarker?.alpha = 1f
                }, 0)
            }
        } else {
            if (startMarkerVisible) {
                binding?.startMarker?.alpha = 0f
                startMarkerVisible = false
            }
            startMarkerLeft = 0
        }
        // The end marker's left is its pixel minus its width, so its right edge sits on the end of
        // the selection.
        var offsetToEndMarker = endPixel - scrollOffset
        var endMarkerLeft = offsetToEndMarker - (binding?.endMarker?.width ?: 0) + rightPadding
        val endMarkerRight = endMarkerLeft + (binding?.endMarker?.width ?: 0)
        if (endMarkerRight >= 0) {
            if (!endMarkerVisible) {
                handler?.postDelayed({
                    endMarkerVisible = true
                    binding?.endMarker?.alpha = 1f
                }, 0)
            }
        } else {
            if (endMarkerVisible) {
                binding?.endMarker?.alpha = 0f
                endMarkerVisible = false
            }
            endMarkerLeft = 0
        }
        // Fresh params on every call. The left margin places the marker horizontally, and the top
        // margin of the waveform's height puts it just under the waveform.
        val srcParams: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        srcParams.setMargins(
            startMarkerLeft - DimenUtils.dpToPx(17),
            binding?.waveform?.height ?: 0,
            -(binding?.startMarker?.width ?: 0),
            0
        )
        binding?.startMarker?.layoutParams = srcParams
        val dstParams: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dstParams.setMargins(
            endMarkerLeft + DimenUtils.dpToPx(18),
            binding?.waveform?.height ?: 0,
            -(binding?.endMarker?.width ?: 0),
            0
        )
        binding?.endMarker?.layoutParams = dstParams
    }

    /**
     * The listener returns loadingKeepGoing, so clearing that flag aborts decoding at its next
     * progress report.
     */
    private fun loadAudioFile() {
        lastProgressTime = currentTimeMillis()
        loadingKeepGoing = true
        val progressListener = object : SoundFile.ProgressListener {
            override fun reportProgress(fractionComplete: Double): Boolean {
                val now = currentTimeMillis()
                if (now - lastProgressTime > 100) {
                    lastProgressTime = now
                }
                return loadingKeepGoing
            }
        }
        loadingDialog = context?.let { UiUtils.showProgressDialog(it, getString(R.string.loading)) }

        // Decoding and player preparation run off the main thread. Any UI follow-up is posted to
        // handler.
        loadThread = object : Thread() {
            override fun run() {
                try {
                    soundFile = SoundFile.create(song?.path, progressListener)
                    // A null SoundFile means the format could not be decoded. The alert's OK
                    // leaves the screen, and the thread returns before any player is made.
                    if (soundFile == null) {
                        UiUtils.dismissDialog(loadingDialog)
                        val runnable = Runnable {
                            if (!isDetached && !isRemoving) {
                                AlertDialogHelper
                                    .showSimpleDialog(
                                        context,
                                        getString(R.string.alert),
                                        getString(R.string.invalid_edit_format),
                                        getString(R.string.okay),
                                        object : AlertDialogHelper.DismissListener {
                                            override fun onAccept() {
                                                activity?.onBackPressed()
                                            }
                                        })
                            }
                        }
                        handler?.post(runnable)
                        return
                    }
                    // Only reached with a decoded SoundFile. The player is prepared on the same
                    // path.
                    audioPlayer = AudioPlayer()
                    audioPlayer?.prepare(song?.path ?: "")
                } catch (e: Exception) {
                    UiUtils.dismissDialog(loadingDialog)
                    return
                }
                UiUtils.dismissDialog(loadingDialog)
                // True means nobody cancelled, so the waveform is set up on the main thread. False
                // means onDestroy cleared the flag; then it goes back only if the activity is
                // finishing and the fragment is still visible.
                if (loadingKeepGoing) {
                    val runnableResetWaveformState = Runnable {
                        resetWaveformState()
                    }
                    handler?.post(runnableResetWaveformState)
                } else {
                    if (activity != null && activity!!.isFinishing) {
                        if (fragmentManager != null && isVisible) {
                            if (context != null) {
                                activity?.onBackPressed()
                            }
                        }
                    }
                }
            }
        }
        loadThread?.start()
    }

    /**
     * The sound file is handed to the waveform only once, guarded by hasSoundFile. Later calls
     * only rewire the markers, but they still reset the selection through resetSelectionRange.
     */
    private fun setupWaveform() {
        if (soundFile != null && binding?.waveform?.hasSoundFile() == false) {
            binding?.waveform?.setSoundFile(soundFile)
            binding?.waveform?.setListener(this@TrimSongFragment)
            maxPixel = binding?.waveform?.maxPos() ?: 0
        }

        // Markers are made focusable so key and focus callbacks (markerLeft, markerRight,
        // markerFocus) reach this class.
        binding?.startMarker?.setListener(this@TrimSongFragment)
        binding?.startMarker?.isFocusable = true
        binding?.startMarker?.alpha = 1f
        binding?.startMarker?.isFocusableInTouchMode = true
        binding?.endMarker?.setListener(this)
        binding?.endMarker?.isFocusable = true
        binding?.endMarker?.alpha = 1f
        binding?.endMarker?.isFocusableInTouchMode = true
        resetSelectionRange()
        updateDisplay()
        binding?.startTime?.setOnEditorActionListener(editorActionListener)
        binding?.endTime?.setOnEditorActionListener(editorActionListener)
    }

    /**
     * The logged length is in waveform pixels, not seconds.
     */
    private fun trackTrimEvent() {
        val bundle  = Bundle()
        bundle.putInt("Trimmed_Time", endPixel-startPixel)
        analyticsTracker?.logEvent("Song_Trimmed",bundle)
    }

    /**
     * Returns an empty string until the waveform is initialized. Otherwise it gives seconds
     * rounded to one decimal, for example 12.34 s gives "12.3".
     */
    private fun formatPixelTime(pixel: Int): String {
        if (binding?.waveform?.isInitialized() != true) {
            return ""
        }
        var seconds: Double? = binding?.waveform?.pixelsToSeconds(pixel)
        return seconds!!.roundToOneDecimal().toString()
    }

    /**
     * Acts as a toggle: a call while playing only pauses. The end of playback depends on where i
     * falls. Before the selection, it plays up to startPixel. Past it, it plays to the track end.
     * Inside it, it plays to endPixel. The play button passes startPixel, so that case plays the
     * selection.
     */
    @Synchronized
    private fun playSelection(i: Int) {
        if (playing) {
            pausePlayback()
            return
        }
        if (audioPlayer == null) {
            return
        }
        try {
            playStartMillis = binding?.waveform?.pixelsToMillisecs(i) ?: 0
            playEndMillis =
                if (i < startPixel) binding?.waveform?.pixelsToMillisecs(startPixel) ?: 0 else if (i > endPixel) binding?.waveform?.pixelsToMillisecs(
                    maxPixel
                ) ?: 0 else binding?.waveform?.pixelsToMillisecs(endPixel) ?: 0
            // Natural end of the file also runs pausePlayback, so playing and the button state are
            // reset.
            audioPlayer?.player?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(mediaPlayer: MediaPlayer) {
                    pausePlayback()
                }
            })
            playing = true
            audioPlayer?.seekTo(playStartMillis)
            audioPlayer?.player?.start()
            updateDisplay()
            updatePlayingState()
        } catch (e: Exception) {
        }
    }

    /**
     * The scroll* helpers set the target and redraw at once. The setOffset* helpers only set the
     * target and leave movement to the next updateDisplay. Both centre the marker with pixel minus
     * half the view width.
     */
    private fun scrollEndMarkerIntoView() {
        scrollToOffset(endPixel - waveformWidth / 2)
    }

    private fun setOffsetToEndMarker() {
        setOffset(endPixel - waveformWidth / 2)
    }

    private fun scrollStartMarkerIntoView() {
        scrollToOffset(startPixel - waveformWidth / 2)
    }

    private fun setOffsetToStartMarker() {
        setOffset(startPixel - waveformWidth / 2)
    }

    /**
     * Skips a field that has focus so the user's typing is not overwritten. It also skips a field
     * whose pixel has not changed since the last write.
     */
    private fun updateMarkerText() {
        if (startPixel != lastStartTextPixel && binding?.startTime?.hasFocus() == false) {
            binding?.startTime?.setText(formatPixelTime(startPixel))
            lastStartTextPixel = startPixel
        }
        if (endPixel != lastEndTextPixel && binding?.endTime?.hasFocus() == false) {
            binding?.endTime?.setText(formatPixelTime(endPixel))
            lastEndTextPixel = endPixel
        }
    }

    private fun showTrimErrorToast() {
        Toast.makeText(context, getString(R.string.trim_invalid_selction), Toast.LENGTH_LONG).show()
    }

    /**
     * Called from the waveform's draw. It continues the updateDisplay loop only while easing (and
     * no key move is in progress), playing or flinging; otherwise the animation stops here.
     */
    override fun waveformDraw() {
        waveformWidth = binding?.waveform?.width ?: 0
        if (targetOffset != scrollOffset && !markerMoving) {
            updateDisplay()
        } else if (playing) {
            updateDisplay()
        } else if (flingVelocity != 0) {
            updateDisplay()
        }
    }

    /**
     * Stops any fling and records where the drag started.
     */
    override fun waveformTouchStart(f: Float) {
        touching = true
        touchStartX = f
        scrollAtTouch = scrollOffset
        flingVelocity = 0
        currentTimeMillis()
    }

    override fun waveformTouchEnd() {}

    /**
     * The velocity is negated so a leftward swipe scrolls forward. targetOffset is set to the
     * current scroll so easing does not pull against the fling.
     */
    override fun waveformFling(f: Float) {
        touching = false
        targetOffset = scrollOffset
        flingVelocity = (-f).toInt()
        updateDisplay()
    }

    /**
     * Example: touch at x=300 with scroll 50, move to x=200, and the scroll becomes 150. The
     * result is clamped to 0..maxPixel.
     */
    override fun waveformTouchMove(f: Float) {
        scrollOffset = clampPixel((scrollAtTouch + (touchStartX - f)).toInt())
        updateDisplay()
    }

    override fun markerDraw() {}

    /**
     * Grabbing a marker pauses playback and snapshots both bounds for markerTouchMove.
     */
    override fun markerTouchStart(markerView: MarkerView, f: Float) {
        touching = true
        touchStartX = f
        startPixelAtTouch = startPixel
        endPixelAtTouch = endPixel
        pausePlayback()
    }

    /**
     * Dragging the start marker shifts both bounds by the same amount. Each bound is clamped on
     * its own, so near the edges the range can shrink. Example: start 100, end 300, max 350, drag
     * +100 gives 200..350. Dragging the end marker moves only the end, and never below start.
     */
    override fun markerTouchMove(markerView: MarkerView, f: Float) {
        val offset = f - touchStartX
        if (markerView == binding?.startMarker) {
            startPixel = clampPixel((startPixelAtTouch + offset).toInt())
            endPixel = clampPixel((endPixelAtTouch + offset).toInt())
        } else {
            endPixel = clampPixel((endPixelAtTouch + offset).toInt())
            if (endPixel < startPixel) {
                endPixel = startPixel
            }
        }
        updateDisplay()
    }

    /**
     * touching is cleared first because setOffset returns early while it is true. The released
     * marker is then eased to the centre.
     */
    override fun markerTouchEnd(markerView: MarkerView) {
        touching = false
        if (markerView == binding?.startMarker) {
            scrollStartMarkerIntoView()
        } else {
            scrollEndMarkerIntoView()
        }
    }

    /**
     * Clearing markerMoving lets waveformDraw resume easing toward the new centre. The delayed
     * updateDisplay starts that movement 100 ms later.
     */
    override fun markerFocus(markerView: MarkerView) {
        markerMoving = false
        if (markerView == binding?.startMarker) {
            setOffsetToStartMarker()
        } else {
            setOffsetToEndMarker()
        }
        handler?.postDelayed(object : Runnable {
            override fun run() {
                updateDisplay()
            }
        }, 100)
    }

    /**
     * Key move by i pixels. For the start marker, the end shifts by how far the start actually
     * moved, so the 0 clamp stops both. Example: start 5, end 100, i=10 gives start 0, end 95. For
     * the end marker, a collapsed selection moves both bounds together; otherwise only the end
     * moves.
     */
    override fun markerLeft(markerView: MarkerView, i: Int) {
        markerMoving = true
        if (markerView == binding?.startMarker) {
            val saveStart = startPixel
            startPixel = clampPixel(startPixel - i)
            endPixel = clampPixel(endPixel - (saveStart - startPixel))
            scrollStartMarkerIntoView()
        }
        if (markerView == binding?.endMarker) {
            if (endPixel == startPixel) {
                startPixel = clampPixel(startPixel - i)
                endPixel = startPixel
            } else {
                endPixel = clampPixel(endPixel - i)
            }
            scrollEndMarkerIntoView()
        }
        updateDisplay()
    }

    /**
     * Mirror of markerLeft with maxPixel as the cap. Example: max 500, start 495, end 500, i=10
     * gives start 500; the end becomes 505 and is capped to 500.
     */
    override fun markerRight(markerView: MarkerView, i: Int) {
        markerMoving = true
        if (markerView == binding?.startMarker) {
            val saveStart = startPixel
            startPixel += i
            if (startPixel > maxPixel) {
                startPixel = maxPixel
            }
            endPixel += startPixel - saveStart
            if (endPixel > maxPixel) {
                endPixel = maxPixel
            }
            scrollStartMarkerIntoView()
        }
        if (markerView == binding?.endMarker) {
            endPixel += i
            if (endPixel > maxPixel) {
                endPixel = maxPixel
            }
            scrollEndMarkerIntoView()
        }
        updateDisplay()
    }

    override fun markerEnter(markerView: MarkerView) {}

    /**
     * Ends a key-driven move, so waveformDraw may ease again.
     */
    override fun markerKeyUp() {
        markerMoving = false
        updateDisplay()
    }

    /**
     * Marker clicks during playback move that bound to the playhead; the end click also pauses.
     * While playing, prev and next seek 5 s within playStartMillis..playEndMillis. When stopped,
     * they focus a marker instead. Save requires both fields to validate (&& skips the end field
     * if the start fails) and a non-empty range.
     */
    override fun onClick(view: View?) {
        val i = view?.id
        if (i == R.id.iv_back) {
            activity?.onBackPressed()
        } else if (i == R.id.start_marker) {
            if (playing) {
                var frames =
                    binding?.waveform?.millisecsToPixels(audioPlayer?.player?.currentPosition ?: 0)
                        ?: 0
                startPixel = frames
                updateDisplay()
            }
        } else if (i == R.id.end_marker) {
            if (playing) {
                var frames =
                    binding?.waveform?.millisecsToPixels(audioPlayer?.player?.currentPosition ?: 0)
                        ?: 0
                endPixel = frames
                updateDisplay()
                pausePlayback()
            }
        } else if (i == R.id.play_icn) {
            if (startPixel < endPixel) {
                playSelection(startPixel)
            }else{
                showInvalidSelectionToast()
            }
        } else if (i == R.id.prev) {
            if (playing) {
                var nposd = (audioPlayer?.player?.currentPosition ?: 0) - 5000
                if (nposd < playStartMillis) {
                    nposd = playStartMillis
                }
                audioPlayer?.seekTo(nposd)
            } else {
                binding?.startMarker?.requestFocus()
                if (binding?.startMarker != null) {
                    markerFocus(binding?.startMarker!!)
                }
            }
        } else if (i == R.id.next) {
            if (playing) {
                var nposd = (audioPlayer?.player?.currentPosition ?: 0) + 5000
                if (nposd > playEndMillis) {
                    nposd = playEndMillis
                }
                audioPlayer?.seekTo(nposd)
            } else {
                binding?.endMarker?.requestFocus()
                if (binding?.endMarker != null) {
                    markerFocus(binding?.endMarker!!)
                }
            }
        } else if (i == R.id.save) {
            if (validateField(true) && validateField(false)) {
                if (startPixel != endPixel) {
                    trackTrimEvent()
                    saveTrimmedFile()
                } else{
                    if (!isDetached && !isRemoving) {
                        AlertDialogHelper
                            .showSimpleDialog(
                                context,
                                getString(R.string.alert),
                                getString(R.string.trim_error),
                                getString(R.string.okay),
                                object : AlertDialogHelper.DismissListener {
                                    override fun onAccept() {
                                    }
                                })
                    }
                }
            }
        }
    }

    /**
     * Resets playback and load state each time the view is built, and releases any player left
     * from before. loadSongArgument must run before initialize, because the loader thread reads
     * song.path.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        if (binding == null) {
            binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_trim_song, viewGroup, false)
        }

        audioPlayer?.release()
        audioPlayer = null
        playing = false
        loadThread = null
        soundFile = null
        markerMoving = false
        maxPixel = 0
        lastStartTextPixel = -1
        lastEndTextPixel = -1
        binding?.clickListener = this
        bus.register(this)
        activity?.window?.setSoftInputMode(32)
        loadSongArgument()
        initialize()
        // Placeholder text is set before the watchers are attached, so it does not trigger
        // validation.
        binding?.startTime?.setText(getString(R.string.song_time))
        binding?.startTime?.let { it.setSelection(it.text?.length ?: 0) }
        pauseMusicService()
        binding?.startTime?.addTextChangedListener(timeTextWatcher)
        binding?.endTime?.addTextChangedListener(timeTextWatcher)
        binding?.startTime?.onFocusChangeListener = focusListener
        binding?.endTime?.onFocusChangeListener = focusListener
        bus.post(TaskCanceled())
        analyticsTracker?.trackScreen("Trim_Screen")
        return binding?.root
    }

    /**
     * Clearing loadingKeepGoing lets decoding stop at its next progress check. joinThread then
     * blocks until the loader ends, before the player is stopped and released.
     */
    override fun onDestroy() {
        loadingKeepGoing = false
        joinThread(loadThread)
        loadThread = null
        if (audioPlayer != null) {
            if (audioPlayer!!.player != null && audioPlayer!!.player!!.isPlaying || audioPlayer!!.player != null) {
                audioPlayer!!.player!!.stop()
            }
            audioPlayer!!.release()
            audioPlayer = null
        }
        super.onDestroy()
    }

    /**
     * Pairs with bus.register in onCreateView and stops the 100 ms ticker.
     */
    override fun onDestroyView() {
        bus.unregister(this)
        handler?.removeCallbacks(progressTicker)
        super.onDestroyView()
    }

    override fun onPause() {
        if (binding != null) {
            UiUtils.toggleSoftInput(binding!!.startTime, false)
        }
        super.onPause()
    }

    private fun updatePlayingState() {
        binding?.flag = playing
    }

    /**
     * Runs on the main thread after a successful load. Setting -1 forces both fields to show the
     * new positions. The end is capped in case the default range exceeds the track.
     */
    private fun resetWaveformState() {
        this.setupWaveform()
        maxPixel = binding?.waveform?.maxPos() ?: 0
        lastStartTextPixel = -1
        lastEndTextPixel = -1
        touching = false
        scrollOffset = 0
        targetOffset = 0
        flingVelocity = 0
        if (endPixel > maxPixel) {
            endPixel = maxPixel
        }
    }

    /**
     * Milliseconds from the monotonic nanoTime clock, only good for measuring intervals, not wall
     * time.
     */
    private fun currentTimeMillis(): Long {
        return System.nanoTime() / 1000000
    }

    /**
     * Clears playing and the playhead even when the player was already stopped, so the UI and
     * flags agree after completion or a failed start.
     */
    @Synchronized
    private fun pausePlayback() {
        if (audioPlayer != null && audioPlayer?.player?.isPlaying == true) {
            audioPlayer?.player?.pause()
        }
        binding?.waveform?.setPlayback(-1)
        playing = false
        updatePlayingState()
    }

    /**
     * Space is compared in whole megabytes; integer division turns a 3.9 MB file into 3. The
     * default name is "<title>_Trimmed.<ext>" in the Trim folder. If that file exists, or any file
     * there matches it with ".mp3" removed case-insensitively, the current millisecond time is
     * appended.
     */
    private fun saveTrimmedFile() {
        val space: Long = FileUtils2.getAvailableStorageMb()
        val size = (soundFile?.fileSizeBytes ?: 0) / (1024 * 1024)
        when {
            space > size -> {
                val outPath = String.format("%s_Trimmed", song?.title)
                val destFilesDir =
                    FileUtils2.getExternalDir("DefaultMusicPlayer/Files/Trim")
                outputFile =
                    File(destFilesDir.absolutePath + "/" + outPath + ("." + song?.path?.let {
                        it.getFilenameExtension()
                    }))
                var matchedFile = false
                val listFiles = destFilesDir.listFiles()
                if (listFiles != null) {
                    for (file in listFiles) {
                        if (file.absolutePath.replace(
                                ".mp3",
                                "",
                                true
                            ) == outputFile?.absolutePath?.replace(".mp3", "", true)
                        ) {
                            matchedFile = true
                        }
                    }
                }
                if (outputFile?.exists() == true || matchedFile) {
                    outputFile =
                        File(destFilesDir.absolutePath + "/" + outPath + Date().time + ("." + song?.path?.let {
                            it.getFilenameExtension()
                        }))
                }
                val renameDialogFragment = RenameDialogFragment()
                renameDialogFragment.setFile(outputFile)
                renameDialogFragment.setFileInfo(
                    outputFile?.path?.let { it.getBaseName() } ?: "",
                    soundFile?.filetype ?: ""
                )
                // After the user names the file, it is renamed and media-scanned, then the trim
                // service starts. Without enough space, a toast is shown and the screen is left
                // instead.
                renameDialogFragment.setCallback(object : FileDownloadCallback {
                    override fun onFileReady(outputFile: File?) {}
                    override fun onNamedFileReady(name: String, outputFile: File?) {
                        this@TrimSongFragment.outputFile =
                            if (outputFile != null) FileUtils2.renameFile(
                                outputFile,
                                name
                            ) else null
                        if (context != null) {
                            context?.applicationContext?.let { it1 ->
                                FileUtils2.scanFiles(
                                    it1, arrayOf(
                                        destFilesDir.absolutePath ?: "",
                                        this@TrimSongFragment.outputFile?.absolutePath ?: ""
                                    ),
                                    arrayOf("audio/*"), null
                                )
                            }
                        }
                        startTrimService()
                    }
                })
                renameDialogFragment.setTitle(getString(R.string.save_audio))
                renameDialogFragment.setStyle(0, R.style.MyDialog)
                fragmentManager?.let { renameDialogFragment.show(it, RenameDialogFragment::class.java.name) }
            }
            else -> {
                Toast.makeText(
                    context, getString(R.string.space_not_available),
                    Toast.LENGTH_LONG
                ).show()
                activity?.onBackPressed()
            }
        }
    }

    /**
     * A non-null cast: a missing "data" argument throws here.
     */
    private fun loadSongArgument() {
        song = arguments?.getSerializable("data") as Song
        binding?.songTitle?.text = song?.title
    }

    /**
     * Handler() binds to the calling thread's looper, the main thread in onCreateView. The ticker
     * starts before decoding does.
     */
    private fun initialize() {
        handler = Handler()
        handler!!.postDelayed(progressTicker, 100)
        loadAudioFile()
    }

    private fun scrollToOffset(i: Int) {
        setOffset(i)
        updateDisplay()
    }

    /**
     * Ignored while touching. The target is capped so the centre does not pass maxPixel, then
     * floored at 0. If the track is shorter than half the view, the target ends up 0.
     */
    private fun setOffset(w: Int) {
        if (touching) {
            return
        }
        targetOffset = w
        if (targetOffset + waveformWidth / 2 > maxPixel) {
            targetOffset = maxPixel - waveformWidth / 2
        }
        if (targetOffset < 0) {
            targetOffset = 0
        }
    }

    /**
     * Keeps a pixel within 0..maxPixel.
     */
    private fun clampPixel(i: Int): Int {
        if (i < 0) {
            return 0
        }
        return if (i > maxPixel) maxPixel else i
    }

    private fun isValidTimeFormat(time: String): Boolean {
        // isValidNumberInput does not use the pattern: it accepts any number of seconds from 0,
        // the form the marker fields hold (e.g. "10.1").
        return UiUtils.isValidNumberInput("^[0-5][0-9]:[0-5][0-9]:[0-5][0-9]\$", time)
    }

    /**
     * Start and end go in the intent as seconds. The decoded SoundFile is handed over through a
     * static field on the service, not through the intent. Preview playback is paused first.
     */
    private fun startTrimService() {
        if (playing) {
            pausePlayback()
        }
        val startSeconds = binding?.waveform?.pixelsToSeconds(startPixel) ?: 0.0
        val endSeconds = binding?.waveform?.pixelsToSeconds(endPixel) ?: 0.0
        if (context == null) {
            return
        }

        val intent = Intent(activity, TrimAndJoinService::class.java)
        intent.action = "TRIM_FOLDER"
        intent.putExtra("Files", outputFile)
        TrimAndJoinService.soundFile = soundFile
        intent.putExtra("STARTED_TIME", startSeconds)
        intent.putExtra("END_TIME", endSeconds)
        PermissionUtils.startServiceSafely(intent, context)
        if (context != null) {
            showInterstitial("TR")
        }
    }

    /**
     * Empty text is ignored. Any other text is either applied through validateField or answered
     * with the error toast.
     */
    private fun validateEditText(editText: AppCompatEditText?, isStartField: Boolean) {
        val s = "" + editText?.text
        if (s.length > 0) {
            if (UiUtils.isValidNumberInput(
                    "^[0-5][0-9]:[0-5][0-9]:[0-5][0-9]$",
                    s
                )
            ) {
                validateField(isStartField)
            } else {
                showTrimErrorToast()
            }
        }
        editText?.imeOptions = EditorInfo.IME_ACTION_DONE
    }

    /**
     * Text is parsed to seconds, with the play window's milliseconds as the second argument, and
     * then converted to pixels. A rejected value restores the previous pixel and shows the error
     * toast.
     */
    private fun validateField(isStartField: Boolean): Boolean {
        var s: String
        if (isStartField) {
            val prevStartPixel = startPixel
            startPixel = binding?.waveform?.secondsToPixels(
                TimeFormatter.parseTimeSeconds(
                    binding?.startTime?.text?.toString() ?: "",
                    playStartMillis.toDouble()
                )
            ) ?: 0
            // The start is checked only against maxPixel, not against the end.
            if (startPixel > maxPixel) {
                startPixel = prevStartPixel
                showTrimErrorToast()
                return false
            }
            s = binding?.startTime?.text?.toString() ?: ""
            if (!isValidTimeFormat(s)) {
                startPixel = prevStartPixel
                showTrimErrorToast()
                return false
            }
            updateDisplay()
            binding?.startTime?.let { it.setSelection(it.text?.length ?: 0) }
            return true
        }
        // The end is accepted only inside startPixel..maxPixel inclusive. So an end equal to the
        // start passes here, and save rejects it afterwards.
        val prevEndPixel = endPixel
        endPixel = binding?.waveform?.secondsToPixels(
            TimeFormatter.parseTimeSeconds(
                binding?.endTime?.text?.toString() ?: "",
                playEndMillis.toDouble()
            )
        ) ?: 0
        if (endPixel in startPixel..maxPixel) {
            s = binding?.endTime?.text?.toString() ?: ""
            if (!isValidTimeFormat(s)) {
                endPixel = prevEndPixel
                showTrimErrorToast()
                return false
            }
            updateDisplay()
            return true
        }
        endPixel = prevEndPixel
        showTrimErrorToast()
        return false
    }

    // Default selection covers the first 80 seconds, cut to the track length when it is shorter.
    private fun resetSelectionRange() {
        // With maxPixel still 0 before loading, the cap below is skipped and the 80-second end
        // stays as the waveform converted it.
        startPixel = binding?.waveform?.secondsToPixels(0.0) ?: 0
        endPixel = binding?.waveform?.secondsToPixels(80.0) ?: 0
        if (maxPixel >= 1 && endPixel > maxPixel) {
            endPixel = maxPixel
        }
        binding?.waveform?.setParameters(startPixel, endPixel, scrollOffset)
    }

    /**
     * Waits without a timeout until the thread ends. An interrupt stops the wait silently.
     */
    private fun joinThread(thread: Thread?) {
        if (thread != null && thread.isAlive) {
            try {
                thread.join()
            } catch (e: InterruptedException) {
            }
        }
    }
}
