/*
 * Shows an exit dialog with an ad loaded into its layout, where tapping the exit text dismisses
 * the dialog and finishes the hosting activity, while any other click routed to this listener only
 * dismisses it. The binding created in onCreateView is read later by onViewCreated and onClick, so
 * both rely on the view having been inflated first.
 */
package com.pelnotra.music.ui.home.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.jvan.music.player.R
import com.pelnotra.music.databinding.ActionDialogBinding
import com.pelnotra.music.ui.custom.admanager.AdUtils

class ExitDialogFragment : DialogFragment(), View.OnClickListener {

    private var binding: ActionDialogBinding? = null
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.app_exit_layout, group, false)
        binding?.clickListener = this
        return binding?.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        context?.let {
            AdUtils.loadAd(binding?.addLayout!!)
            binding?.exitText?.setOnClickListener(this)
        }
    }

    override fun onClick(view: View?) {
        // Clicks that arrive after the fragment has lost its context are ignored, so neither
        // dismiss nor finish runs then.
        context?.let {
            when (view?.id) {
                binding?.exitText?.id -> {
                    dismiss()
                    activity?.finish()
                }
                else -> dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
