/*
 * Shared base for fragments: it holds the event bus, an analytics tracker made once the fragment
 * attaches, and a permission helper kept in the child fragment manager. It also offers back-stack
 * fragment replacement, a song picker dialog and an interstitial whose result is ignored.
 */
package com.pelnotra.music.base

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jvan.music.player.R
import com.pelnotra.music.queue.SongPickerDialog
import com.pelnotra.music.ui.custom.CheckPermissionFragmentHelper
import com.pelnotra.music.ui.custom.admanager.AdCallback
import com.pelnotra.music.ui.custom.admanager.AdUtils
import com.pelnotra.music.ui.events.Bus
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.analytics.AnalyticsTracker

open class BaseFragment : Fragment(){

    val bus: Bus = EventBus.getInstance()
    var permissionHelper : CheckPermissionFragmentHelper? = null
    var analyticsTracker: AnalyticsTracker? = null
        private set

    /**
     * During construction the fragment is not attached, so context is normally null here and the
     * tracker is made in onAttach.
     */
    init {
        if (context != null && analyticsTracker==null) analyticsTracker =
            AnalyticsTracker(context!!)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach always has a context, so the tracker is normally made here; the null check
        // keeps one tracker across re-attaches.
        if (analyticsTracker == null) analyticsTracker = AnalyticsTracker(context)
    }

    protected fun showInterstitial(placementID: String) {
        activity?.let {
            // Nothing happens when detached from an activity or when AdUtils rules this placement
            // out; EmptyAdCallback discards every result.
            if(AdUtils.isShowInterstitialAt(placementID)) {
                AdUtils.showInterstitialAd(EmptyAdCallback(), it)
            }
        }
    }

    fun ensurePermissionHelper(): CheckPermissionFragmentHelper? {
        permissionHelper = childFragmentManager.findFragmentByTag(CheckPermissionFragmentHelper.TAG) as CheckPermissionFragmentHelper?
        val fm = this.childFragmentManager

        if (permissionHelper == null) {
            permissionHelper = CheckPermissionFragmentHelper.newInstance(bus)
            permissionHelper?.let {
                fm.beginTransaction().add(
                    it, CheckPermissionFragmentHelper
                        .TAG
                ).commitAllowingStateLoss()
            }
        }
         else {
            // A helper found by tag, such as one restored after recreation, is pointed at this
            // fragment's bus.
            permissionHelper!!.bus = bus
        }
        return permissionHelper
    }


    fun showFragment(fragment: Fragment, fragmentManager: FragmentManager?) {
        fragmentManager
            ?.beginTransaction()
            ?.replace(android.R.id.content, fragment)
            ?.addToBackStack(fragment.tag)
            ?.commitAllowingStateLoss()
    }




    protected fun showPlaylistPicker(songIds: ArrayList<String>, listener: SongPickerDialog.SongPickerListener) {
        // The dialog is shown through childFragmentManager, which needs an attached fragment.
        if (!isAdded) return
        val fd = SongPickerDialog()
        fd.setSongIds(songIds)
        fd.setListener(listener)
        fd.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
        fd.show(childFragmentManager, SongPickerDialog::class.java.simpleName)
    }

    protected fun logSongPlayed(screenName: String?) {
        // Logs Song_Played_From with the screen name only while attached; a null tracker logs
        // nothing.
        if (context != null) {
            val bundle = Bundle()
            bundle.putString("Song_Played_Screen", screenName)
            analyticsTracker?.logEvent("Song_Played_From",bundle)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * No-op AdCallback for ads shown with no follow-up, as in showInterstitial.
     */
    class EmptyAdCallback internal constructor() : AdCallback {
        override fun onInterstitialClosed() {
        }

        override fun onInterstitialNotLoaded() {

        }

        override fun onInterstitialLoaded() {
        }

        override fun onInterstitialLoadFailed() {

        }
    }


}
