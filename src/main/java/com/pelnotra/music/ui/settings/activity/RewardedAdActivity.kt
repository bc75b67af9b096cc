/*
 * Shows a rewarded ad through the application object and records the reward in preferences.
 * onCreate reads the position and request type from the intent and asks the application to show an
 * ad, loading one first when none can be shown. Ad callbacks then hide the spinner, show the
 * loaded ad or finish the activity. Lifecycle events go to the application so the ad pauses,
 * resumes and is released with this screen.
 */
package com.pelnotra.music.ui.settings.activity

import android.os.Bundle
import com.google.android.gms.ads.reward.RewardItem
import com.jvan.music.player.R
import com.pelnotra.music.MusicPlayerApplication
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.base.BaseActivity
import com.pelnotra.music.ads.AdListener2
import com.pelnotra.music.util.AlertDialogHelper

class RewardedAdActivity : BaseActivity(), AdListener2 {

    /**
     * Picks which unlock list onRewarded writes to; a value other than SKIN or THEME stores
     * nothing.
     */
    private var requestType: String? = null
    private var position: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        position = intent.getIntExtra("Position", 0)
        requestType = intent.getStringExtra("RequestType")
        loadAd()
    }

    /**
     * When showAd returns false, the spinner is shown and a load starts, and onAdLoaded then tries
     * to show the ad again. The retry button of the dialog in onAdCompleted also comes here.
     */
    private fun loadAd() {
        if (!(application as MusicPlayerApplication).showAd(this)) {
            setLoadingVisible(this, true)
            (application as MusicPlayerApplication).loadAd(this)
        }
    }

    override fun onAdLoaded() {
        // No ad is shown once the activity is already finishing.
        if (!isFinishing) {
            setLoadingVisible(this, false)
            (application as MusicPlayerApplication).showAd(this)
        }
    }

    override fun onAdClosed() {
        finish()
    }

    override fun onAdCompleted() {
        setLoadingVisible(this, false)
        AlertDialogHelper.showConfirmDialog(
            this,
            getString(R.string.alert),
            getString(R.string.error_something_went_wrong),
            getString(R.string.retry),
            getString(R.string.later), object : AlertDialogHelper.ConfirmListener {
                override fun onDecline() {
                    finish()
                }

                override fun onAccept() {
                    loadAd()
                }
            }
        )
    }

    /**
     * Appends the position to a comma list that defaults to "0", so with nothing stored and
     * position 3 the list becomes "0,3". Unlocking a skin also sets IsSkinOptShown.
     */
    override fun onRewarded(rewardItem: RewardItem?) {
        if (requestType == "SKIN") {
            var unlockedSkins = PreferenceHelper.get("UnlockedSkins", "0", this)
            unlockedSkins = "$unlockedSkins,$position"
            PreferenceHelper.set("UnlockedSkins", unlockedSkins, this)
            PreferenceHelper.set("IsSkinOptShown", true, this)
        } else if (requestType == "THEME") {
            var unlockedThemes = PreferenceHelper.get("UnlockedThemes", "0", this)
            unlockedThemes = "$unlockedThemes,$position"
            PreferenceHelper.set("UnlockedThemes", unlockedThemes, this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (application as MusicPlayerApplication).onAdClosed(this)
    }

    override fun onPause() {
        super.onPause()
        (application as MusicPlayerApplication).pauseAd(this)
    }

    override fun onResume() {
        super.onResume()
        (application as MusicPlayerApplication).resumeAd(this)
    }
}
