/*
 * Shows the rating screen. The submit button records that the user rated the app and sends them to
 * the app's store page, and the back button pops this fragment.
 */
package com.pelnotra.music.queue

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.jvan.music.player.R
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.databinding.ControlBarBaseBinding
import com.pelnotra.music.data.settings.AppRatingPrefs

class RateAppFragment : BaseFragment(), View.OnClickListener {

    /**
     * The rated flag is written before the store opens. Any exception in the try, whether from
     * saving the flag or from launching the market-scheme intent (for example when no app handles
     * it), falls through to the web page instead.
     */
    private fun rateApp() {
        try {
            activity?.let {
                AppRatingPrefs(it).isRated = true
            }
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity?.packageName)))
        } catch (e: Exception) {
            // The fallback has no catch of its own, so a failure here is thrown to the caller.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity?.packageName)))
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> fragmentManager?.popBackStackImmediate()
            R.id.btn_submit -> rateApp()
        }
    }

    /**
     * Binds a new layout on every call and wires this fragment as its click listener. No reference
     * to the binding is kept.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: ControlBarBaseBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_rating, container, false)
        binding.setClickListener(this)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
