/*
 * Sets up the application process: at startup it builds the database-backed repository, starts the
 * ad, crash-reporting and messaging SDKs, loads artwork, and may re-check the ad-removal purchase
 * before preloading a rewarded ad. Media sync runs through syncData, which the isSyncing flag
 * guards so only one background scan runs at a time; completion is announced on the EventBus.
 * syncDatabase picks between a plain rescan and a clear-then-rescan. The ad methods all go through
 * one lazily created RewardedAdManager, which onAdClosed destroys and reloads so another ad is
 * ready.
 */
package com.pelnotra.music

import android.Manifest
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import com.crashlytics.android.Crashlytics
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.firebase.iid.FirebaseInstanceId
import com.pelnotra.music.ads.AdListener2
import com.pelnotra.music.ui.settings.rewardedads.RewardedAdManager
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.settings.AppRatingPrefs
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.ui.events.OnDataFetchComplete
import com.pelnotra.music.ui.settings.activity.RewardedAdActivity
import com.pelnotra.music.ui.settings.billing.BillingHelper
import com.pelnotra.music.ui.settings.billing.BillingListener
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.PermissionUtils
import io.fabric.sdk.android.Fabric

class MusicPlayerApplication : MultiDexApplication() {
    private lateinit var dataRepository: DelegatingMusicRepository
    /**
     * Set true in syncData just before the background load starts and cleared only by the load's
     * onSuccess, so later syncData calls are ignored until the current scan succeeds.
     */
    private var isSyncing = false
    var isAdFree: Boolean = false

    /**
     * Stays null until loadAd first runs; the ad methods use safe calls, so before then they do
     * nothing and showAd returns false.
     */
    private var adManager: RewardedAdManager? = null


    /**
     * Re-queries billing only after more than 4 whole days: the elapsed milliseconds are
     * integer-divided by 86,400,000, so a check 4.9 days ago gives 4 and is skipped. With the
     * default 0L the first launch always checks.
     */
    private fun checkAdPurchase() {
        val lastCheckedAdPurchase = PreferenceHelper.getLong("LastAdPurchaseCheckedTime", 0L, this)
        val currentTime = System.currentTimeMillis()
        val passedDays = (currentTime - lastCheckedAdPurchase) / (24 * 60 * 60 * 1000)
        if (passedDays > 4) {
            val billingHelper = BillingHelper()
            billingHelper.connect(this, object : BillingListener {
                override fun onSetupFinished() {
                    billingHelper.checkAdPurchased()
                }

                override fun onServiceDisconnected() {
                    billingHelper.disconnect()
                }

                // Both this and onPurchaseSuccess restart the check timer; cancel and error leave
                // it unchanged, so the check runs again on the next launch.
                override fun onAdNotPurchased() {
                    PreferenceHelper.putBoolean("RemoveAdPurchased", false, this@MusicPlayerApplication)
                    PreferenceHelper.putLong(
                        "LastAdPurchaseCheckedTime",
                        System.currentTimeMillis(),
                        this@MusicPlayerApplication
                    )
                }

                // Only the check time is stored here; the RemoveAdPurchased flag is not written.
                override fun onPurchaseSuccess() {
                    PreferenceHelper.putLong(
                        "LastAdPurchaseCheckedTime",
                        System.currentTimeMillis(),
                        this@MusicPlayerApplication
                    )
                }

                override fun onPurchaseCancelled() {

                }

                override fun onPurchaseError() {

                }

            })
        }
    }

    /**
     * When songs were added or deleted, the scanned library is cleared first and the rescan starts
     * only from the clear's onSuccess; otherwise it rescans at once.
     */
    fun syncDatabase(isSongAddedOrDeleted: Boolean) {
        if (!isSongAddedOrDeleted) {
            syncData()
        } else {

            // This local repository is separate from the field; it exists only to run clearScannedLibrary.
            val dataRepository =
                DelegatingMusicRepository(
                    null,
                    AppDbHelper(JvanDatabase.getInstance(this), this), null
                )

            dataRepository.clearScannedLibrary(object : MusicDao.CompletionCallback {
                override fun onSuccess() {
                    syncData()

                }
            })

        }

    }

    fun setSyncingState(syncing: Boolean) {
        isSyncing = syncing
    }

    override fun onCreate() {
        super.onCreate()
        // Enable vector compat for resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Initialize AdMob SDK
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX")
        // Initialize Audience Network
        AudienceNetworkAds.initialize(this)
        // lateinit field that syncData passes to the media loader, so it must be assigned here
        // before any sync runs.
        dataRepository = DelegatingMusicRepository(
            null,
            AppDbHelper(JvanDatabase.getInstance(this), this), null
        )
        // When the instance-ID fetch completes, the shared listener subscribes the device to a
        // messaging topic.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(TokenRefreshListener.instance)
        Fabric.with(
            this,
            Crashlytics()
        )
        Crashlytics.setUserIdentifier(Build.ID);
        Crashlytics.setUserName(Build.USER);
        Crashlytics.setString("Build Version Name", "1.0.4");
        // Artwork is loaded only when PlayerController does not hold it yet.
        if (PlayerController.artwork == null) {
            PlayerController.loadArtwork(this);
        }
        checkAdPurchase()
        loadAd()
    }


    /**
     * Returns true only when a manager exists and reports a loaded ad; callers receive false in
     * every other case.
     */
    fun showAd(listener: AdListener2): Boolean {
        adManager?.let {
            if (it.isLoaded()) {
                it.show(listener)
                return true
            }
        }
        return false
    }

    fun pauseAd(activity: RewardedAdActivity) {
        adManager?.pause(activity)
    }

    fun resumeAd(activity: RewardedAdActivity) {
        adManager?.resume(activity)
    }

    /**
     * Does nothing unless both storage permissions are granted and no scan is running. Any
     * exception from registering on the bus is printed and ignored, so sync continues. On success
     * it marks the library as synced, posts OnDataFetchComplete, unregisters and clears the flag.
     */
    fun syncData() {
        Log.d("restoring", "syncing data ")
        if (PermissionUtils.hasPermissions(
                this,
                arrayListOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) && !isSyncing
        ) {
            val bus = EventBus.getInstance()
            try {
                bus.register(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            isSyncing = true
            MediaLibrary.loadAllInBackground(
                this,
                dataRepository,
                object : MusicDao.CompletionCallback {
                    override fun onSuccess() {
                        AppRatingPrefs(this@MusicPlayerApplication).setSynced(true)
                        bus.post(OnDataFetchComplete())
                        bus.unregister(this@MusicPlayerApplication)

                        setSyncingState(false)
                    }
                }
            )
        }

    }

    /**
     * Creates the manager once and reuses it on later calls; the listener is optional.
     */
    fun loadAd(listener: AdListener2? = null) {
        if (adManager == null) {
            adManager = RewardedAdManager()
        }
        adManager?.load(this, listener)
    }

    /**
     * The closed ad is destroyed before the next load so that a new ad is ready for showAd.
     */
    fun onAdClosed(activity: RewardedAdActivity) {
        adManager?.destroy(activity)
        loadAd()
    }
}
