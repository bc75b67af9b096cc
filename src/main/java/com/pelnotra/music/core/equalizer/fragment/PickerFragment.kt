package com.pelnotra.music.core.equalizer.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.jvan.music.player.R
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.data.settings.AppRatingPrefs
import com.pelnotra.music.databinding.EqualizerBinding2
import com.pelnotra.music.ui.service.MusicService
import com.pelnotra.music.util.AppConstants
import com.pelnotra.music.util.PermissionUtils

/**
 * The skins' equalizer screen (fragment_equalizer): its switch turns MusicService's audio effects
 * on or off; the back image closes it.
 */
class PickerFragment : BaseFragment() {

    private var binding: EqualizerBinding2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_equalizer, container, false)
        binding?.imageView?.setOnClickListener { activity?.onBackPressed() }
        context?.let { binding?.equalizerSwitch?.isChecked = AppRatingPrefs(it).isShuffleEnabled() }
        binding?.equalizerSwitch?.setOnCheckedChangeListener { _, checked ->
            context?.let {
                AppRatingPrefs(it).setEqualizerEnabled(checked)
                val intent = Intent(it, MusicService::class.java)
                intent.action = MusicService.ENABLE_DISABLE_EQU
                intent.putExtra(AppConstants.EQUALIZER_ENABLE_DISABLE, checked)
                PermissionUtils.startServiceSafely(intent, it)
            }
        }
        return binding?.root
    }
}
