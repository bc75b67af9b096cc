/*
 * A two-row bottom sheet that forwards to an ActionCallback set through setListener. onCreateView
 * registers this sheet as the click handler, and onClick dismisses the sheet before dispatching.
 */
package com.pelnotra.music.queue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jvan.music.player.R
import com.pelnotra.music.databinding.SortOptionsBinding
import com.pelnotra.music.util.ActionCallback

/**
 * The queue's menu: the first row adds the queue to a playlist (onAddQueueToPlaylist), the second stops and closes it (onCloseQueue).
 */
class QueueMoreOptionsSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private var binding: SortOptionsBinding? = null
    private var listener: ActionCallback? = null

    fun setListener(listener: ActionCallback?) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.menu_queue, container, false)
        binding?.setClickListener(this)
        return binding?.root
    }

    override fun onClick(v: View?) {
        dismiss()
        // Only rightPanel maps to adding the queue to a playlist. Any other clicked view goes to
        // onCloseQueue.
        if (v == binding?.rightPanel) listener?.onAddQueueToPlaylist() else listener?.onCloseQueue()
    }
}
