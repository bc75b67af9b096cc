package com.pelnotra.music.equalizer.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.jvan.music.player.R
import com.pelnotra.music.adapters.SkinAdapter
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.databinding.ListDialogBinding
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.playback.state.QueueManager
import com.pelnotra.music.ui.custom.SpacesItemDecoration
import com.pelnotra.music.ui.custom.admanager.AdCallback
import com.pelnotra.music.ui.custom.admanager.AdUtils
import com.pelnotra.music.ui.home.activity.HomeActivity
import com.pelnotra.music.util.PermissionUtils

class SkinsFragment : BaseFragment(), SkinAdapter.SkinSelectionListener,
    AdCallback {
    private var binding: ListDialogBinding? = null
    private var adapter: SkinAdapter? = null
    private var isLocked = false
    /**
     * Holds the raw preference string, defaulting to "0" when nothing is stored. It is passed to
     * SkinAdapter unparsed and re-read in onResume.
     */
    private var unlockedSkins = "0"

    fun loadInterstitialAd() {
        context?.let {
            // Check if remove ads option is not purchased
            if (!PreferenceHelper.get("RemoveAdPurchased", false, it)) {
                // The ad is loaded when the view is created, so it has time to be ready before the
                // title text is tapped. Users with "RemoveAdPurchased" set never request one.
                AdUtils.loadInterstitialAd(
                    null,
                    it, true
                )
            }
        }
    }

    override fun onInterstitialClosed() {
        // When interstitial ad is closed, finish and navigate
        finishAndNavigate()
    }

    override fun onInterstitialNotLoaded() {
        // When interstitial ad is not loaded, finish and navigate
        finishAndNavigate()
    }

    override fun onInterstitialLoadFailed() {
    }

    override fun onInterstitialLoaded() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Initialize binding
        if (binding == null) {
            // Inflated only once per fragment instance. A view rebuilt after the back stack
            // returns reuses the old binding, but listeners and adapter are still set up again
            // below; the decoration is added only once.
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_app_lang_font,
                container,
                false
            )
        }
        // Set click listener for back button
        binding?.clickListener = View.OnClickListener {
            // popBackStackImmediate runs the pop synchronously. It returns false without effect
            // when the back stack is empty.
            fragmentManager?.popBackStackImmediate()
        }
        // Load unlocked skins from preferences
        loadUnlockedSkins()
        // Set subtitle text
        binding?.subtitleText?.setText(getString(R.string.music_player_skins))
        // Setup recycler view
        setupRecycler()
        // Set continue button click listener
        binding?.titleText?.setOnClickListener { showAdThenFinish() }
        // Load interstitial ad
        loadInterstitialAd()
        return binding?.root
    }

    /**
     * Load previously unlocked skins from preferences
     */
    private fun loadUnlockedSkins() {
        context?.let {
            // Retrieve unlocked skins from preferences
            unlockedSkins = PreferenceHelper.get("UnlockedSkins", "0", it)
        }
    }

    /**
     * Setup recycler view for skins
     */
    private fun setupRecycler() {
        // When no context is attached the purchase flag falls back to false, so the adapter treats
        // the user as not having removed ads.
        val purchased = context?.let { PreferenceHelper.get("RemoveAdPurchased", false, it) } ?: false
        // isLocked is never changed in this class, so the adapter always receives false here.
        adapter = SkinAdapter(this, isLocked, unlockedSkins, purchased)
        binding?.listView?.adapter = adapter
        // Set layout manager
        binding?.listView?.layoutManager = GridLayoutManager(context, 2)
        // Set item decoration
        binding?.listView?.let { list ->
            if (list.itemDecorationCount == 0) list.addItemDecoration(
                SpacesItemDecoration(context?.resources?.getDimension(R.dimen.dp_22)?.toInt() ?: 0)
            )
        }
    }

    /**
     * Handle skin selection
     */
    override fun onSkinSelected(position: Int, isLocked: Boolean) {
        // Set visibility of title text
        binding?.titleText?.visibility = View.VISIBLE
    }

    /**
     * Show interstitial ad then finish and navigate
     */
    private fun showAdThenFinish() {
        // When the fragment is detached, activity is null and nothing happens: no ad and no
        // navigation.
        activity?.let {
            // Check if interstitial ad is available
            if (AdUtils.isShowInterstitialAd(it)) {
                // Show interstitial ad
                AdUtils.showInterstitialAd(this, it)
            } else {
                // Finish and navigate
                finishAndNavigate()
            }
        }
    }

    /**
     * Finish activity and navigate to appropriate screen
     */
    private fun finishAndNavigate() {
        // Check if queue has songs
        if (QueueManager.count > 0) {
            // Open now playing screen
            openNowPlaying()
        } else {
            // Navigate to home activity
            startActivity(Intent(context, HomeActivity::class.java))
        }
        // Finish current activity
        activity?.finish()
    }

    /**
     * Open now playing screen
     */
    private fun openNowPlaying() {
        // Create launcher intent
        val lIntent: Intent = PermissionUtils.getSkinIntent(activity)
        // Set seek position extra
        lIntent.putExtra("seek_pos", PlayerController.progressPercent)
        // Launch the intent
        startActivity(lIntent)
    }

    /**
     * The unlocked skins are read again on every resume so that unlocks made while away show up.
     * The whole grid is redrawn because the adapter is given no item positions.
     */
    override fun onResume() {
        super.onResume()
        // Check if context exists
        context?.let {
            // Retrieve unlocked skins from preferences
            unlockedSkins = PreferenceHelper.get("UnlockedSkins", "0", it)
            // Set unlocked skins in adapter
            adapter?.setUnlockedSkins(unlockedSkins)
            // Notify adapter about data change
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
