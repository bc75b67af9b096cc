/*
 * Groups context helpers: permission checks that restart the app at the splash screen when a
 * permission is missing, a custom toast, choosing the skin screen from a stored preference, a
 * network check, setting a ringtone, starting a service without letting exceptions escape,
 * building menu row states and trimming float arrays. The request functions only call
 * hasPermissions and launch SplashScreenActivity; they do not ask the system for a permission
 * themselves.
 */
package com.pelnotra.music.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.jvan.music.player.R
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.items.ItemMenuState
import com.pelnotra.music.ui.skin.activity.BlackWhiteSkinActivity
import com.pelnotra.music.ui.skin.activity.CassetteSkinActivity
import com.pelnotra.music.ui.skin.activity.DefaultSongActivity
import com.pelnotra.music.ui.skin.activity.IPodSkinActivity
import com.pelnotra.music.ui.skin.activity.RedSkinActivity
import com.pelnotra.music.ui.skin.activity.RetroSongActivity
import com.pelnotra.music.ui.skin.activity.SecondSimpleSkinActivity
import com.pelnotra.music.ui.skin.activity.SpectrumSkinActivity
import com.pelnotra.music.ui.skin.activity.WaveSkinActivity
import com.pelnotra.music.ui.splash.SplashScreenActivity

object PermissionUtils {

    /**
     * NEW_TASK with CLEAR_TASK removes the existing back stack, so the splash screen becomes the
     * only activity, and NEW_TASK also lets a non-activity context start it.
     */
    private fun startSplashScreen(context: Context) {
        val intent = Intent(context, SplashScreenActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    fun showToast(context: Context, message: String, iconId: Int? = null) {
        // Inflated with a null parent because the view goes straight into the Toast.
        val toastView = LayoutInflater.from(context).inflate(R.layout.custom_toast, null) as ViewGroup
        val txtMsg = toastView.findViewById<View>(R.id.txt_toast) as TextView
        val imgIcon = toastView.findViewById<View>(R.id.img_toast) as ImageView
        txtMsg.text = message

        // The icon is set only for a non-null id, and the same null check hides the image when no
        // id is given.
        iconId?.let {
            imgIcon.setImageResource(iconId)
        }
        imgIcon.visibility = iconId?.let {
            View.VISIBLE
        }?: View.GONE

        Toast(context).apply {
            duration = Toast.LENGTH_LONG
            view = toastView
            view?.setBackgroundResource(R.drawable.toast_bg)
            show()
        }
    }

    fun requestRecordAudioPermission(context: Context) {
        if (!hasPermissions(context, arrayListOf(Manifest.permission.RECORD_AUDIO))) {
            startSplashScreen(context)
        }
    }

    /**
     * A null context gives a null skinPos, which, like 0 or any value outside 1..8, falls to
     * SecondSimpleSkinActivity; for example, 3 opens WaveSkinActivity.
     */
    fun getSkinIntent(context: Context?): Intent {
        val skinPos = context?.let { PreferenceHelper.getInt("skin_pos", 0, it) }
        val activity = when(skinPos) {
            1 -> DefaultSongActivity::class.java
            2 -> SpectrumSkinActivity::class.java
            3 -> WaveSkinActivity::class.java
            4 -> RedSkinActivity::class.java
            5 -> BlackWhiteSkinActivity::class.java
            6 -> IPodSkinActivity::class.java
            7 -> RetroSongActivity::class.java
            8 -> CassetteSkinActivity::class.java
            else -> SecondSimpleSkinActivity::class.java
        }
        return Intent(context, activity)
    }

    /**
     * Returns false for a null context or when there is no active network; on API 23 and above the
     * active network must have a Wi-Fi, cellular or Ethernet transport, and on older versions the
     * NetworkInfo connected flag decides.
     */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) return false
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false

            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } else {
            return connectivityManager.activeNetworkInfo?.isConnected == true
        }
    }

    /**
     * Any exception from inserting the song into the media store or setting the default ringtone
     * is logged and shown as a failure toast; a null song shows the failure toast without trying.
     */
    fun setRingtone(song: Song?, context: Context) {
        song?.apply {
            try {
                RingtoneManager.setActualDefaultRingtoneUri(
                    context,
                    RingtoneManager.TYPE_RINGTONE, MediaLibrary.insertToMediaStore(this, context)
                )
                ToastHelper.showToast(context, context.getString(R.string.txt_ringtone_set_success), true)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastHelper.showToast(context, context.getString(R.string.txt_ringtone_set_failed), false)
            }
        }?: let { ToastHelper.showToast(context, context.getString(R.string.txt_ringtone_set_failed), false) }
    }

    /**
     * A null context does nothing; exceptions from startService are logged and not rethrown, so
     * callers get no sign of failure.
     */
    fun startServiceSafely(intent: Intent?, context: Context?) {
        context?.let {
            try {
                it.startService(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun requestStoragePermission(context: Context) {
        if (!hasPermissions(context, arrayListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            startSplashScreen(context)
        }
    }

    /**
     * The category supplies the subtitle through its label, and its ordinal is passed to
     * ignorePosition before the position and title are set.
     */
    fun createFolderItem(folderItemType: LibraryCategory, position: Int, title: String?): ItemMenuState {
        val itemMenuState = ItemMenuState()
        itemMenuState.menuOption = folderItemType
        itemMenuState.subtitle = folderItemType.label
        itemMenuState.ignorePosition(folderItemType.ordinal)
        itemMenuState.position = position
        itemMenuState.title = title
        return itemMenuState
    }

    /**
     * Every listed permission must be granted; an empty list gives true and a null context gives
     * false.
     */
    fun hasPermissions(context: Context?, permission: ArrayList<String>): Boolean {
        context ?: return false
        return permission.all { context.checkCallingOrSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
    }

    /**
     * Values below 10 before the last kept one stay; for example, [12, 3, 15, 4, 2] becomes [12,
     * 3, 15], and an array with no value of at least 10 becomes empty.
     */
    fun trimTrailingSmallValues(value: FloatArray): FloatArray {
        // drops the trailing values below 10
        val trimIndex = value.indexOfLast { !(it < 10) }
        val trimmedArray = if (trimIndex != -1) value.take(trimIndex+1) else emptyList<Float>()
        return trimmedArray.toFloatArray()
    }
}
