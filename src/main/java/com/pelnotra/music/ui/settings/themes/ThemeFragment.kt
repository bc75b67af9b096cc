/*
 * Screen for choosing the app theme. When the view is created, it reads the unlocked-theme string
 * and the ad-removal flag from preferences and builds a ThemeAdapter in a two-column grid. Tapping
 * an unlocked tile reveals the apply button. Tapping a locked tile offers to open
 * RewardedAdActivity. Applying shows an interstitial when AdUtils allows one, and the AdCallback
 * methods then save the adapter's selection as SELECTED_THEME, notify the ThemeChangeCallback and
 * pop the back stack. onResume reloads the unlocked themes so changes made while away appear in
 * the grid.
 */
package com.pelnotra.music.ui.settings.themes

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.jvan.music.player.R
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.databinding.RecyclerListBinding
import com.pelnotra.music.ui.custom.SpacesItemDecoration
import com.pelnotra.music.ui.custom.admanager.AdCallback
import com.pelnotra.music.ui.custom.admanager.AdUtils
import com.pelnotra.music.ui.settings.activity.RewardedAdActivity
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.util.PermissionUtils

class ThemeFragment : BaseFragment(), ThemeAdapter.ThemeClickListener, AdCallback {
    private var binding: RecyclerListBinding? = null
    private var adapter: ThemeAdapter? = null
    private var changeCallback: ThemeChangeCallback? = null
    /**
     * The default "0" means theme 0 counts as unlocked before any other theme is earned.
     */
    private var unlockedThemes: String = "0"

    private fun loadUnlockedThemes() {
        context?.let {
            unlockedThemes = PreferenceHelper.getPreference("UnlockedThemes", "0", it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The binding outlives the view and is reused when the fragment returns from the back
        // stack, while the adapter is rebuilt on every call.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_theme_layout, container, false)
        }
        binding?.setClickListener {
            fragmentManager?.popBackStackImmediate()
        }
        context?.let {
            PreferenceHelper.getPreference("SELECTED_THEME", 0, it)
        }

        loadUnlockedThemes()
        binding?.footerText?.text = getString(R.string.app_theme)
        setupRecyclerView()

        binding?.text?.setOnClickListener { showInterstitialThenApply() }
        return binding?.root
    }

    override fun onInterstitialLoaded() {

    }

    /**
     * No interstitial is ready, so the theme is applied at once rather than waiting for an ad.
     */
    override fun onInterstitialNotLoaded() {
        applyThemeAndClose()
    }

    override fun onInterstitialLoadFailed() {

    }

    /**
     * An interstitial was shown, and the theme is applied only once the user closes it.
     */
    override fun onInterstitialClosed() {
        applyThemeAndClose()
    }

    private fun applyThemeAndClose() {

        activity?.let {
            // Depends on setupRecyclerView having created the adapter. The saved value is the last
            // selection the adapter accepted from a tap on an unlocked tile.
            val pos = adapter!!.selectedTheme
            PreferenceHelper.setPreference("SELECTED_THEME", pos, it)

            // If no callback was set, the theme is still saved and the fragment still closes.
            changeCallback?.onThemeChanged()
            fragmentManager?.popBackStackImmediate()
        }
    }

    fun setThemeChangeCallback(callback: ThemeChangeCallback) {
        changeCallback = callback
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            unlockedThemes = PreferenceHelper.getPreference("UnlockedThemes", "0", it)
            // Passing the new string to the adapter and redrawing updates the unlock badges, for
            // example after returning from RewardedAdActivity.
            adapter?.unlockedThemes = unlockedThemes
            adapter?.notifyDataSetChanged()
        }
    }

    private fun setupRecyclerView() {
        context?.let {
            val adRemoved = PreferenceHelper.getPreference("RemoveAdPurchased", false, it)
            // Receives the unlockedThemes value that loadUnlockedThemes has just read in
            // onCreateView.
            adapter = ThemeAdapter(this, unlockedThemes, adRemoved)
            binding?.recyclerView?.adapter = adapter
            binding?.recyclerView?.layoutManager = GridLayoutManager(it, 2)
            val offsetSpace = context?.resources?.getDimension(R.dimen.dp_22)?.toInt() ?: 0
            // The binding is reused when the view is created again, so the decoration is added
            // only once.
            binding?.recyclerView?.let { list ->
                if (list.itemDecorationCount == 0) list.addItemDecoration(SpacesItemDecoration(offsetSpace))
            }
        }
    }

    /**
     * When AdUtils shows an interstitial, applying waits for onInterstitialClosed or
     * onInterstitialNotLoaded.
     */
    private fun showInterstitialThenApply() {
        activity?.let {
            if (AdUtils.isShowInterstitialAd(it))
                AdUtils.showInterstitialAd(this, it)
            else
                applyThemeAndClose()

        }
    }

    override fun onThemeClicked(pos: Int, isUnlocked: Boolean) {
        // For an unlocked tile, only the apply button appears, and nothing is saved until it is
        // pressed.
        if (isUnlocked) binding?.text?.visibility = View.VISIBLE else {
            AlertDialogHelper
                    .showConfirmDialog(context,
                            getString(R.string.unlock),
                            getString(R.string.watch_ad_to_unlock_theme),
                            getString(R.string.watch),
                            getString(R.string.later),
                            object : AlertDialogHelper.ConfirmListener {
                                // "Watch" (positive) reaches onAccept, as in AlertDialogHelper.
                                override fun onAccept() {
                                    // RewardedAdActivity is started with the tapped position and
                                    // request type "THEME" only when a network is available, and
                                    // otherwise a no-network dialog is shown.
                                    val isNetworkConnected = PermissionUtils.isNetworkAvailable(context)
                                    if (isNetworkConnected) {
                                        val intent = Intent(context, RewardedAdActivity::class.java)
                                        intent.putExtra("Position", pos)
                                        intent.putExtra("RequestType", "THEME")
                                        startActivity(intent)
                                    } else AlertDialogHelper.showSimpleDialog(context,
                                            getString(R.string.no_network),
                                            getString(R.string.please_check_internet),
                                            getString(R.string.ok), null)
                                }

                                // Declining closes the dialog and leaves the theme locked.
                                override fun onDecline() {}
                            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
