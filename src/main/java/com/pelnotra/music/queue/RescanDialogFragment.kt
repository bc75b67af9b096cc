/*
 * A modal progress dialog for a full library rescan. onCreateView registers the fragment on the
 * shared event bus before starting the sync, so the completion event can reach onScanComplete.
 * onDestroyView unregisters it again.
 */
package com.pelnotra.music.queue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.jvan.music.player.R
import com.pelnotra.music.MusicPlayerApplication
import com.pelnotra.music.databinding.ProgressBindingBase
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.ui.events.OnDataFetchComplete
import com.squareup.otto.Subscribe

/**
 * Settings "Rescan": shows the scan progress dialog, runs syncDatabase(true) and closes when the
 * scan posts OnDataFetchComplete.
 */
class RescanDialogFragment : DialogFragment() {
    private val bus = EventBus.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<ProgressBindingBase>(inflater, R.layout.dialog_scan_media, container, false)
        binding.label.text = getString(R.string.rescan_music_library)
        // Registration comes before the sync call, because a completion posted before registering
        // would never reach this dialog and it would stay open.
        bus.register(this)
        (activity?.application as? MusicPlayerApplication)?.syncDatabase(true)
        return binding.root
    }

    @Subscribe
    fun onScanComplete(event: OnDataFetchComplete) {
        // Allows state loss because the event may arrive after the host activity has saved its
        // state.
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        // Paired with the register in onCreateView, so each created view registers once and
        // unregisters once.
        bus.unregister(this)
        super.onDestroyView()
    }
}
