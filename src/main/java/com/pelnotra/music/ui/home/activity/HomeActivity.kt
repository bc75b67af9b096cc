/*
 * Hosts the app's main screen: it binds the home layout, picks either a single player page or a
 * tab layout from a saved preference, and adds detail screens to one fragment container in
 * response to Otto bus events. Back-stack changes and bus events both lead to
 * updateBottomPlayerForFragment and updateBottomPlayerVisibility. Together these show the bottom
 * player only when songs are queued and the visible fragment is not a queue, trim or recording
 * screen. Opening screens and settings, and pressing back at the root, can be preceded by an
 * interstitial ad or a rating prompt whose timing comes from remote ad config. onCreate registers
 * the bus and a theme broadcast receiver before loading the first fragment, and onDestroy releases
 * both along with the shake timer.
 */
package com.pelnotra.music.ui.home.activity

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.squareup.otto.Subscribe
import com.jvan.music.player.R
import com.pelnotra.music.MusicPlayerApplication
import com.pelnotra.music.databinding.MainActivityBinding
import com.pelnotra.music.databinding.SingleTextBaseBinding
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.api.SubscribeRepository
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.settings.AppRatingPrefs
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.queue.QueueListFragment
import com.pelnotra.music.queue.SearchFragment
import com.pelnotra.music.queue.AlbumDetailFragment
import com.pelnotra.music.queue.ArtistFragment
import com.pelnotra.music.queue.FavouritesTabFragment
import com.pelnotra.music.queue.FoldersTabFragment
import com.pelnotra.music.queue.GenresTabFragment
import com.pelnotra.music.queue.TrackListFragment
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.playback.state.QueueManager
import com.pelnotra.music.lyrics.contract.LyricsPresenter
import com.pelnotra.music.lyrics.contract.LyricsView
import com.pelnotra.music.lyrics.presenter.LyricsPresenterImpl
import com.pelnotra.music.recordings.AudioSearchFragment
import com.pelnotra.music.recordings.RecordingListFragment
import com.pelnotra.music.recordings.TrimSongFragment
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.util.FragmentType
import com.pelnotra.music.util.InterstitialCloseListener
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.PermissionUtils
import com.pelnotra.music.util.UiUtils
import com.pelnotra.music.ui.common.activity.ItemListFragment
import com.pelnotra.music.ui.custom.BottomNavigationPosition
import com.pelnotra.music.ui.custom.admanager.AdCallback
import com.pelnotra.music.ui.custom.admanager.AdUtils
import com.pelnotra.music.ui.custom.installTutorial.InstallTutorialViewUtility
import com.getkeepsafe.taptargetview.TapTarget
import com.pelnotra.music.ui.events.BottomPlayerViewInitiate
import com.pelnotra.music.ui.events.DisplayBottomPlayerView
import com.pelnotra.music.ui.events.LaunchFragment
import com.pelnotra.music.ui.events.PlayRecordings
import com.pelnotra.music.ui.home.fragment.ExitDialogFragment
import com.pelnotra.music.ui.home.fragment.PlayerFragment
import com.pelnotra.music.ui.home.fragment.TabLayoutFragment
import com.pelnotra.music.ui.home.fragment.TrimFragment
import com.pelnotra.music.ui.service.MusicService
import com.pelnotra.music.ui.settings.activity.SettingsActivity
import com.pelnotra.music.base.BaseActivity
import com.pelnotra.music.base.BaseFragment
import java.util.ArrayList
import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask

class HomeActivity : BaseActivity(),
    LyricsView,
    View.OnClickListener,
    FragmentManager.OnBackStackChangedListener,
    InstallTutorialViewUtility.OnTutorialFinished {

    private val shuffleStart: Runnable = object : Runnable {
        override fun run() {
            if (null != binding && null != binding?.shuffleButton)
                binding?.shuffleButton?.startAnimation(
                    AnimationUtils.loadAnimation(this@HomeActivity, R.anim.shake)
                )
        }
    }
    /**
     * Created in showTutorial, which runs on every onResume; onPause cancels its targets when one
     * exists.
     */
    private var installTutorial: InstallTutorialViewUtility? = null
    private var binding: MainActivityBinding? = null
    /**
     * Built in onCreate over a repository that combines the subscribe API, the local database
     * helper and the rating prefs; the only call made on it here is checkPlaylist.
     */
    var presenter: LyricsPresenter? = null
    /**
     * Set when the rating dialog is shown, so later back presses in the same activity instance
     * skip the rating check; a recreated activity starts again at false.
     */
    private var ratingShown = false
    /**
     * Each activity instance gets its own Timer. scheduleShake adds a repeating task to it, and
     * once onDestroy cancels it this Timer accepts no new tasks.
     */
    private var timer = Timer()
    /**
     * Registered in onCreate for the THEME_LANGUAGE action and unregistered in onDestroy; on a
     * match it rebuilds the activity through recreateDelayed.
     */
    private val themeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "THEME_LANGUAGE") {
                recreateDelayed()
            }
        }
    }

    // Shows the single-page player or the tab layout, following the saved
    // "Is_Main_Grid_View" preference.
    private fun loadHomeFragment() {
        // The binding's list mode comes from the same preference that chooses the fragment below,
        // so the layout and the fragment agree.
        binding?.setListMode(
            PreferenceHelper.store.get("Is_Main_Grid_View", false, this)
        )
        if (PreferenceHelper.store.get("Is_Main_Grid_View", false, this)) {
            binding?.fragmentContainer?.id?.let {
                replaceFragment(PlayerFragment(), supportFragmentManager, it)
            }
        } else {
            binding?.fragmentContainer?.id?.let {
                replaceFragment(TabLayoutFragment(), supportFragmentManager, it)
            }
        }
    }

    private fun showExitDialog() {
        // Skipped for pro users and while finishing; any exception from the dialog transaction is
        // printed and not rethrown.
        if (!AdUtils.isProUser(this) && !isFinishing) {
            try {
                val dialogFragment = ExitDialogFragment()
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                dialogFragment.show(fragmentTransaction, "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Requests an interstitial with the last flag true. When the ad reports loaded, showGiftAd
     * runs again and makes a new request with a new callback, and only a closed ad leads to the
     * thank-you dialog.
     */
    private fun showGiftAd() {
        if (isFinishing) return
        AdUtils.showInterstitialAd(object : AdCallback {
            override fun onInterstitialLoaded() {
                showGiftAd()
            }

            override fun onInterstitialNotLoaded() {
            }

            override fun onInterstitialClosed() {
                // The ad can close after the user has left, so no dialog is shown on a finishing
                // activity.
                if (isFinishing) return
                AlertDialogHelper.showSimpleDialog(
                    this@HomeActivity,
                    getString(R.string.thank_you),
                    getString(R.string.thanks_for_helping_developers),
                    getString(R.string.ok),
                    object : AlertDialogHelper.DismissListener {
                        override fun onAccept() {}
                    }
                )
            }

            override fun onInterstitialLoadFailed() {
            }
        }, this, true)
    }

    /**
     * Tries the market: URI first; if no activity handles it, startActivity throws and the web
     * details page for the same package name opens instead.
     */
    private fun openMarket() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (e: Exception) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    private fun showRatingDialog() {
        // The time and ratingShown are stored before the dialog appears, so dismissing it without
        // tapping still restarts the interval that shouldShowRating checks and blocks the prompt
        // for this instance.
        PreferenceHelper.store.put("LastRatingShownTime", System.currentTimeMillis(), this)
        ratingShown = true
        val dialog = Dialog(this)
        val ratingDialogBinding = DataBindingUtil.inflate<SingleTextBaseBinding>(
            LayoutInflater.from(this),
            R.layout.layout_rating, null, false
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCancelable(true)
        dialog.setContentView(ratingDialogBinding.root)
        // Only a tap on the label marks the app as rated, which keeps onBackPressed from offering
        // the dialog again.
        ratingDialogBinding.labelText.setOnClickListener {
            AppRatingPrefs(this).isRated = true
            openMarket()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Collects a tap target for each of settings, search and the grid toggle whose tutorial type
     * is not yet marked shown, keeping that order. The views are unwrapped with !!, so binding
     * must already hold the inflated layout, as it does after onCreate.
     */
    private fun showTutorial() {
        installTutorial = InstallTutorialViewUtility()
        val tapTargets = LinkedList<TapTarget>()
        if (!installTutorial!!.isShown(
                InstallTutorialViewUtility.ViewTapTargetType.SETTINGS,
                this
            )
        ) {
            tapTargets.add(
                installTutorial!!.createTarget(
                    this,
                    binding?.setting!!,
                    ContextCompat.getDrawable(this, R.drawable.ic_settings)!!,
                    getString(R.string.settings_fragment),
                    InstallTutorialViewUtility.ViewTapTargetType.SETTINGS
                )
            )
        }

        if (!installTutorial!!.isShown(
                InstallTutorialViewUtility.ViewTapTargetType.SEARCH,
                this
            )
        ) {
            tapTargets.add(
                installTutorial!!.createTarget(
                    this,
                    binding?.search!!,
                    ContextCompat.getDrawable(this, R.drawable.ic_icn_search)!!,
                    getString(R.string.search_song),
                    InstallTutorialViewUtility.ViewTapTargetType.SEARCH
                )
            )
        }

        if (!installTutorial!!.isShown(
                InstallTutorialViewUtility.ViewTapTargetType.TOGGLE,
                this
            )
        ) {
            tapTargets.add(
                installTutorial!!.createTarget(
                    this,
                    binding?.gridListToggle!!,
                    ContextCompat.getDrawable(this, R.drawable.ic_grid_icon)!!,
                    getString(R.string.toggle_screen),
                    InstallTutorialViewUtility.ViewTapTargetType.TOGGLE
                )
            )
        }

        if (tapTargets.size > 0) {
            // With no targets left, nothing is shown. Otherwise a fresh utility runs the sequence
            // and stays in installTutorial, so onPause cancels this instance's targets.
            installTutorial = InstallTutorialViewUtility()
            installTutorial!!.showTutorial(tapTargets, this, this, this)
        }
    }

    private fun updateBottomPlayerVisibility(visibility: Int) {
        // Finds the fragment in the main container; a null binding gives null, which falls through
        // to the queue-count check.
        val currentFragment =
            binding?.fragmentContainer?.id?.let { supportFragmentManager.findFragmentById(it) }

        val isQueueFragment = currentFragment is QueueListFragment
        val isTrimFragment =
            currentFragment is TrimSongFragment || currentFragment is TrimFragment ||
                    currentFragment is RecordingListFragment ||
                    currentFragment is AudioSearchFragment

        // Example: with 4 queued songs, a QueueListFragment hides the player and a
        // TrackListFragment shows it; with an empty queue it is hidden on every screen. The result
        // comes from the current fragment and QueueManager.count.
        if (isQueueFragment || isTrimFragment) {
            binding?.bottomPlayerView?.visibility = View.GONE
        } else if (QueueManager.count > 0) {
            binding?.bottomPlayerView?.visibility = View.VISIBLE
        } else {
            binding?.bottomPlayerView?.visibility = View.GONE
        }
    }

    private fun showUpdateDialog() {
        // A missing remote version ends here; otherwise the string is parsed as a number. Example:
        // "7" becomes 7, passes both tests and shows the prompt, while "-1" or "5" shows nothing.
        val productionAppVersion = AdUtils.adConfig.productionAppCurrentVersion ?: return
        val currentVersion = productionAppVersion.toLong()
        if (currentVersion != -1L && 5 < currentVersion) {
            AlertDialogHelper.showConfirmDialog(
                this,
                getString(R.string.update_app),
                getString(R.string.new_app_update_message),
                getString(R.string.update),
                getString(R.string.later),
                object : AlertDialogHelper.ConfirmListener {
                    override fun onAccept() {
                        openMarket()
                    }

                    override fun onDecline() {
                    }
                }
            )
        }
    }

    private fun handleIntentData() {
        val data = intent.data?.path
        if (data != null) {
            // querySongs is called with category 0 and this context. Only a non-empty result
            // replaces the queue, and playback starts at index 0 once the queue update callback
            // fires.
            val songsToAdd: List<Song> = MediaLibrary.querySongs(data, 0, this, true)
            if (!songsToAdd.isEmpty()) {
                val songs = ArrayList<Song>()
                songs.addAll(songsToAdd)
                QueueManager.setQueue(songs, this, false, object : QueueManager.UpdateCallback {
                    override fun onQueueUpdated(isShuffled: Boolean) {
                        QueueManager.playQueueItem(0, this@HomeActivity)
                    }
                })
            }
        }
    }

    private fun handleBottomPosition() {
        if (intent != null) {
            // A missing extra defaults to 1. Any position other than PLAYER opens
            // SettingsActivity: RECORDER sets the recording flag, TRIM sets the trim flag, and any
            // other position sets neither.
            val position = intent.getIntExtra(
                "BOTTOM_POS",
                1
            )

            if (position != BottomNavigationPosition.PLAYER.position) {
                openSettingsWithAd(
                    position == BottomNavigationPosition.RECORDER.position,
                    position == BottomNavigationPosition.TRIM.position
                )
            }
        }
    }

    private fun handleViewAction() {
        if (intent.action == Intent.ACTION_VIEW) {
            // The action is cleared before handling, so a repeat call on the same Intent does not
            // queue and play the file a second time.
            intent.action = null
            handleIntentData()
        }
    }

    private fun shouldShowRating(): Boolean {
        val lastRatingShown =
            PreferenceHelper.store.get("LastRatingShownTime", 0L, this)
        val ratingDialogTime = AdUtils.adConfig.ratingDialogTime
        if (ratingDialogTime != null) {
            // ratingDialogTime is in days. Example: a value of 3 needs 3 × 86,400,000 =
            // 259,200,000 ms since the stored time. With no stored time, the default 0 counts from
            // the epoch, so the check passes. A null config value never shows the dialog.
            return System.currentTimeMillis() - lastRatingShown >= ratingDialogTime * 24 * 60 * 60 * 1000
        }
        return false
    }

    private fun showSearch() {
        // SearchFragment goes into the ad view container rather than fragmentContainer. The
        // lookups in onBackStackChanged and in the bottom-player methods read only
        // fragmentContainer, so they do not see it.
        binding?.adViewContainer?.id?.let {
            addFragmentToContainer(
                SearchFragment(),
                supportFragmentManager,
                it
            )
        }
    }

    private fun scheduleShake() {
        // A TimerTask runs on the Timer's background thread, so the animation is posted to the UI
        // thread. The first shake comes after 2 seconds and then one every 5 seconds until
        // onDestroy cancels the timer.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    binding?.shuffleButton?.startAnimation(
                        AnimationUtils.loadAnimation(this@HomeActivity, R.anim.shake)
                    )
                }
            }
        }, 2000, 5000)
    }

    private fun recreateDelayed() {
        // Runs 10 ms later on the main looper. The Thread's run() is called directly rather than
        // start(), so recreate() executes on the main thread inside the posted callback.
        Handler().postDelayed({
            object : Thread() {
                override fun run() {
                    super.run()
                    recreate()
                }
            }.run()
        }, 10)
    }

    /**
     * Called for each DisplayBottomPlayerView posted on the bus while the activity is registered.
     */
    @Subscribe
    fun displayBottomPlayerView(event: DisplayBottomPlayerView) {
        updateBottomPlayerForFragment(event.needVisibility)
    }

    @Subscribe
    fun launchFragment(event: LaunchFragment) {
        // Every case except TRIM_FRAGMENT goes through showFragment and may wait behind an
        // interstitial, while the trim screen is added at once. A case with a null payload, or an
        // album fragment that comes back null, does nothing.
        when (event.fragmentScreenType) {
            FragmentType.TRACK_LIST_FRAGMENT -> {
                showFragment(
                    TrackListFragment.newInstance(
                        event.pos
                    )
                )
            }

            FragmentType.ITEM_LIST_FRAGMENT -> {
                event.itemData?.let {
                    showFragment(
                        ItemListFragment.newInstance(
                            it
                        )
                    )
                }
            }

            FragmentType.ALBUM_LIST_FRAGMENT -> {
                event.albumItemData?.let {
                    val fragment = AlbumDetailFragment.newInstance(
                        getString(R.string.album),
                        it.launchFrom
                    )
                    if (fragment != null)
                        showFragment(fragment)
                }
            }

            FragmentType.QUEUE_LIST_FRAGMENT -> {
                showFragment(QueueListFragment())
            }

            FragmentType.FOLDER_FRAGMENT -> {
                showFragment(FoldersTabFragment())
            }

            FragmentType.AUDIO_FRAGMENT -> {
                showFragment(AudioSearchFragment())
            }

            FragmentType.AUDIO_LIST_FRAGMENT -> {
                showFragment(RecordingListFragment())
            }

            FragmentType.ARTIST_LIST_FRAGMENT -> {
                showFragment(ArtistFragment())
            }

            FragmentType.TRIM_FRAGMENT -> {
                binding?.fragmentContainer?.id?.let {
                    event.song?.let { song ->
                        val trimSongFragment = TrimSongFragment()
                        val bundle = Bundle()
                        // The song travels as a Serializable fragment argument under "data", so it
                        // stays with the fragment if the fragment is recreated.
                        bundle.putSerializable("data", song)
                        trimSongFragment.arguments = bundle
                        addFragmentToContainer(trimSongFragment, supportFragmentManager, it)
                    }
                }
            }

            FragmentType.PLAY_LIST_FRAGMENT -> {
                showFragment(FavouritesTabFragment())
            }

            FragmentType.GENRE_LIST_FRAGMENT -> {
                showFragment(GenresTabFragment())
            }

            else -> {
            }
        }
    }
    /**
     * Intercepts back only when the back stack is empty and the container shows one of the two
     * home fragments. First comes the rating dialog, if the app is unrated, the dialog has not
     * been offered in this instance and shouldShowRating says it is due. Otherwise, non-pro users
     * get an interstitial that leads to the exit dialog, or to finish() if loading fails. Pro
     * users and every other state fall through to the default back handling.
     */
    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount == 0) {
            val fragment =
                binding?.fragmentContainer?.id?.let { fragmentManager.findFragmentById(it) }
            if (fragment is TabLayoutFragment || fragment is PlayerFragment) {
                val appRated = AppRatingPrefs(this).isRated
                if (!appRated && !ratingShown) {
                    if (shouldShowRating()) {
                        showRatingDialog()
                        return
                    }
                }
                if (!AdUtils.isProUser(this)) {
                    val app = application as MusicPlayerApplication
                    AdUtils.showInterstitialAd(object : AdCallback {
                        override fun onInterstitialLoaded() {
                        }

                        override fun onInterstitialNotLoaded() {
                            if (isFinishing) return
                            showExitDialog()
                        }

                        override fun onInterstitialClosed() {
                            if (isFinishing) return
                            Handler().postDelayed({
                                showExitDialog()
                            }, 100)
                        }

                        override fun onInterstitialLoadFailed() {
                            finish()
                        }
                    }, this, !app.isAdFree)
                    // Back is consumed here; within this method the activity calls finish() only
                    // when the ad fails to load.
                    return
                }
            }
        }
        super.onBackPressed()
    }

    override fun onBackStackChanged() {
        val currentFragment =
            binding?.fragmentContainer?.id?.let {
                supportFragmentManager.findFragmentById(
                    it
                )
            }

        // Browse screens hide the toolbar and ask for the bottom player, while trim, queue and
        // recording screens hide both. The else branch, which covers the home fragments, shows the
        // toolbar and asks for the player only when songs are queued; it never asks to hide it.
        when (currentFragment) {
            is TrackListFragment -> {
                setToolbarVisible(false)
                updateBottomPlayerForFragment(true)
            }
            is ArtistFragment -> {
                setToolbarVisible(false)
                updateBottomPlayerForFragment(true)
            }
            is AlbumDetailFragment -> {
                setToolbarVisible(false)
                updateBottomPlayerForFragment(true)
            }
            is FoldersTabFragment -> {
                setToolbarVisible(false)
                updateBottomPlayerForFragment(true)
            }
            is GenresTabFragment -> {
                setToolbarVisible(false)
                updateBottomPlayerForFragment(true)
            }
            is FavouritesTabFragment -> {
                setToolbarVisible(false)
                updateBottomPlayerForFragment(true)
            }
            is ItemListFragment -> {
                setToolbarVisible(false)
                updateBottomPlayerForFragment(true)
            }
            is TrimSongFragment -> {
                setToolbarVisible(false)
                updateBottomPlayerForFragment(false)
            }
            is TrimFragment -> {
                setToolbarVisible(false)
                updateBottomPlayerForFragment(false)
            }
            is QueueListFragment -> {
                setToolbarVisible(false)
                updateBottomPlayerForFragment(false)
            }
            is AudioSearchFragment -> {
                setToolbarVisible(false)
                updateBottomPlayerForFragment(false)
            }
            is RecordingListFragment -> {
                setToolbarVisible(false)
                updateBottomPlayerForFragment(false)
            }
            else -> {
                setToolbarVisible(true)
                if (QueueManager.count > 0) {
                    updateBottomPlayerForFragment(true)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.setting -> {
                openSettingsWithAd(
                    isStartRecording = false,
                    isStartTrim = false
                )
            }

            R.id.search -> {
                showSearch()
            }

            R.id.grid_list_toggle -> {
                // Flips the saved layout flag, and loadHomeFragment then replaces the container's
                // fragment to match: true gives PlayerFragment, false gives TabLayoutFragment.
                PreferenceHelper.store.let { p ->
                    val current = p.get("Is_Main_Grid_View", false, this)
                    p.put("Is_Main_Grid_View", !current, this)
                }
                loadHomeFragment()
            }

            R.id.gift -> {
                showGiftAd()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applyThemeToWindow(true, false)
        UiUtils.setStatusBarThemeColor(R.attr.defaultStatusColor, this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<MainActivityBinding>(this, R.layout.activity_home)
        // Called before loadHomeFragment, so a launch intent carrying BOTTOM_POS can open
        // SettingsActivity right away.
        handleBottomPosition()

        val serviceIntent = Intent(this, MusicService::class.java)
        // Registered before the first fragment loads, so events the fragments post reach the
        // @Subscribe methods.
        bus.register(this)
        presenter = LyricsPresenterImpl(
            this,
            DelegatingMusicRepository(
                SubscribeRepository(this),
                AppDbHelper(JvanDatabase.getInstance(this), this),
                AppRatingPrefs(this)
            )
        )

        analyticsTracker?.setCurrentScreen(this, HomeActivity::class.java.simpleName)
        analyticsTracker?.logEvent("LOGIN")
        binding?.setListMode(PreferenceHelper.store.get("Is_Main_Grid_View", false, this))
        // The gift button appears only when AdUtils.isShowInterstitialAt("GF") is true and the
        // user is not pro.
        if (AdUtils.isShowInterstitialAt("GF")
            && !AdUtils.isProUser(this)
        ) {
            binding?.shuffleButton?.visibility = View.VISIBLE
        } else {
            binding?.shuffleButton?.visibility = View.GONE
        }

        val selectedTheme = PreferenceHelper.store.get("SELECTED_THEME", 0, this)
        // Theme values 1, 2 and 3 use the dark gift image; all other values, including the default
        // 0, use the white one. Each load falls back to ResourcesCompat, and if that also fails
        // the button's image is left unchanged.
        if (selectedTheme == 2 || selectedTheme == 1 || selectedTheme == 3) {
            try {
                binding?.shuffleButton?.setImageResource(R.drawable.gift_dark)
            } catch (e: Exception) {
                try {
                    // Fall back to loading the drawable through ResourcesCompat
                    binding?.shuffleButton?.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.gift_dark,
                            null
                        )
                    )
                } catch (e: Exception) {
                }
            }
        } else {
            try {
                binding?.shuffleButton?.setImageResource(R.drawable.gift_white)
            } catch (e: Exception) {
                try {
                    // Fall back to loading the drawable through ResourcesCompat
                    binding?.shuffleButton?.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.gift_white,
                            null
                        )
                    )
                } catch (e: Exception) {
                }
            }
        }

        loadHomeFragment()
        binding?.setClickListener(this)
        // Recreation on this broadcast passes through onDestroy, which unregisters this receiver,
        // and the new instance registers its own.
        this.registerReceiver(themeReceiver, IntentFilter("THEME_LANGUAGE"))
        // At launch, a VIEW intent's file is queued and played here; onNewIntent does the same for
        // later intents.
        handleViewAction()
        presenter?.checkPlaylist()
        supportFragmentManager.addOnBackStackChangedListener(this)

        binding?.adView?.loadAdaptiveBannerAd()
        showUpdateDialog()
        scheduleShake()
        AdUtils.loadExitBannerAd(this)
    }


    override fun onDestroy() {
        // Exceptions from these steps are printed and not rethrown, so super.onDestroy still runs.
        try {
            bus.unregister(this)
            unregisterReceiver(themeReceiver)
            timer.purge()
            timer.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val app = application as MusicPlayerApplication
        // isAdFree lives on the application object and is reset when this activity is destroyed,
        // so the next instance starts with ads allowed in showFragment, openSettingsWithAd and the
        // back-press interstitial.
        app.isAdFree = false
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the new intent, which both handleBottomPosition and
        // handleViewAction read.
        setIntent(intent)
        handleBottomPosition()
        handleViewAction()
    }

    override fun onPause() {
        if (installTutorial != null)
            // onResume builds a new tutorial from whatever targets are not yet marked shown.
            installTutorial!!.cancelAllTargets()
        super.onPause()
    }

    override fun onResume() {
        // Exceptions from any step here, super.onResume included, are printed and not rethrown.
        try {
            super.onResume()
            showTutorial()
            PermissionUtils.requestStoragePermission(this)
            // Clear the recorder flag once the audio permission is no longer granted.
            if (PreferenceHelper.store.get("recorder_started", false, this)
                && !PermissionUtils.hasPermissions(this, arrayListOf("android.permission.RECORD_AUDIO"))
            ) {
                PreferenceHelper.store.put("recorder_started", false, this)
                PermissionUtils.requestRecordAudioPermission(this)
            }
            // Recomputes player visibility from the current fragment and the queue count on every
            // return to the screen.
            updateBottomPlayerVisibility(View.GONE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // The controller's queue is emptied each time the activity stops.
        PlayerController.queue.clear()
    }

    @Subscribe
    fun playRecordings(event: PlayRecordings) {
        // Passes the recordings, the start position and the skin flag to the bottom player view.
        binding?.bottomPlayerView?.playRecordings(
            event.recordings,
            event.position,
            event.isLaunchSkin
        )
    }

    private fun setToolbarVisible(isShow: Boolean) {
        if (isShow) {
            binding?.toolbar?.visibility = View.VISIBLE
        } else {
            binding?.toolbar?.visibility = View.GONE
        }
    }

    /**
     * Both branches post BottomPlayerViewInitiate after updating visibility, so subscribers are
     * told whether controls were enabled or disabled.
     */
    override fun setControlsEnabled(enabled: Boolean) {
        if (enabled) {
            updateBottomPlayerVisibility(View.VISIBLE)
            bus.post(BottomPlayerViewInitiate())
        } else {
            updateBottomPlayerVisibility(View.GONE)
            bus.post(BottomPlayerViewInitiate())
        }
    }

    override fun onTutorialFinished() {
    }

    /**
     * If the app is not ad-free and an interstitial is already loaded, the fragment is added only
     * after the ad closes, through InterstitialFragmentListener; otherwise it is added at once.
     */
    private fun showFragment(fragment: BaseFragment) {
        val app = application as MusicPlayerApplication
        if (!app.isAdFree && AdUtils.isInterstitialAdLoaded()) {
            showInterstitialAd(InterstitialFragmentListener(fragment))
        } else {
            binding?.fragmentContainer?.id?.let {
                addFragmentToContainer(
                    fragment,
                    supportFragmentManager, it
                )
            }
        }
    }

    /**
     * Uses the same gate as showFragment: with a loaded interstitial and no ad-free flag, settings
     * open only after the ad closes.
     */
    private fun openSettingsWithAd(isStartRecording: Boolean, isStartTrim: Boolean) {
        val app = application as MusicPlayerApplication
        if (!app.isAdFree && AdUtils.isInterstitialAdLoaded()) {
            showInterstitialAd(object : InterstitialCloseListener {
                override fun onInterstitialClosed() {
                    openSettings(isStartRecording, isStartTrim)
                }
            })
        } else {
            openSettings(isStartRecording, isStartTrim)
        }
    }

    /**
     * Chooses VISIBLE only when the caller wants the player, songs are queued and the queue screen
     * is not in the container.
     */
    private fun updateBottomPlayerForFragment(needVisibility: Boolean) {
        val currentFragment =
            binding?.fragmentContainer?.id?.let { supportFragmentManager.findFragmentById(it) }

        if (currentFragment is QueueListFragment)
            updateBottomPlayerVisibility(View.GONE)
        else if (needVisibility && QueueManager.count > 0) {
            updateBottomPlayerVisibility(View.VISIBLE)
        } else {
            updateBottomPlayerVisibility(View.GONE)
        }
    }

    private fun openSettings(isStartRecording: Boolean, isStartTrim: Boolean) {
        val intent = Intent(this@HomeActivity, SettingsActivity::class.java)
        // The flags travel as the IsStartRecording and IsStartTrim extras.
        intent.putExtra("IsStartRecording", isStartRecording)
        intent.putExtra("IsStartTrim", isStartTrim)
        startActivity(intent)
    }

    /**
     * Keeps the fragment chosen before the ad. When the ad closes, adding it is posted 100 ms
     * later on the main looper.
     */
    private inner class InterstitialFragmentListener constructor(private val fragment: BaseFragment) :
        InterstitialCloseListener {
        private inner class DelayedFragmentLaunch internal constructor(private val containerId: Int) :
            Runnable {
            override fun run() {
                addFragmentToContainer(
                    fragment,
                    supportFragmentManager, containerId
                )
            }
        }

        override fun onInterstitialClosed() {
            // The container id is read when the ad closes, not when it was requested; with a null
            // binding nothing is added.
            binding?.fragmentContainer?.id?.let { id ->
                val delayedFragmentLaunch = DelayedFragmentLaunch(
                    id
                )
                Handler().postDelayed(delayedFragmentLaunch, 100)
            }
        }
    }
}
