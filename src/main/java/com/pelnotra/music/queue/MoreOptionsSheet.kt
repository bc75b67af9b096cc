/*
 * A bottom-sheet menu whose rows each forward one action on the current track to an
 * ExtendedPlaybackListener. The host must call setListener before a tap, or taps do nothing beyond
 * closing the sheet. onCreateView makes this sheet the click handler of its rows, and onClick
 * closes the sheet and then dispatches by comparing the tapped view with the binding's option
 * views.
 */
package com.pelnotra.music.queue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jvan.music.player.R
import com.pelnotra.music.databinding.MenuOptionsBinding
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.util.ExtendedPlaybackListener

/**
 * The now-playing song's menu; each row calls the listener member the song rows' popup calls for
 * the same action (TrackAdapter2), with the current queue index.
 */
class MoreOptionsSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Kept so onClick can tell which row was tapped by comparing views.
     */
    private var binding: MenuOptionsBinding? = null
    private var listener: ExtendedPlaybackListener? = null

    fun setListener(listener: ExtendedPlaybackListener?) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.song_bottom_dialog, container, false)
        binding?.setClickListener(this)
        return binding?.root
    }

    override fun onClick(v: View?) {
        // Dismissed first on every tap, whether or not a row matches or a listener is set.
        dismiss()
        // Read at tap time, so the action targets whatever track PlayerController holds as current
        // when the row is pressed.
        val index = PlayerController.index
        // Matches by view identity, and onOpenEqualizer is the one row that takes no index. A view
        // that is none of the eight rows falls through with no call.
        when (v) {
            binding?.optionOne -> listener?.onAddToPlaylist(index)
            binding?.optionTwo -> listener?.onOpenEqualizer()
            binding?.optionThree -> listener?.onGoToAlbum(index)
            binding?.optionFour -> listener?.onGoToArtist(index)
            binding?.optionFive -> listener?.onTrim(index)
            binding?.optionSix -> listener?.onSetRingtone(index)
            binding?.optionSeven -> listener?.onShare(index)
            binding?.optionEight -> listener?.onEditInfo(index)
        }
    }
}
