package com.pelnotra.music.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import com.jvan.music.player.R
import com.pelnotra.music.base.BaseActivity
import com.pelnotra.music.databinding.TitleBinding2
import java.io.ByteArrayOutputStream

/**
 * All methods and fields related to showing user interface stuff such as status bar, drawables, etc.
 *
 */
object UiUtils {

    /**
     * Gets typeface for current list based on type.
     *
     * @param context the application context
     * @param type list current typeface type
     */
    fun getTypefaceForType(context: Context, type: String): Typeface? {
        // The file name is built as fonts/<font>-<Weight>.ttf, e.g. fonts/Ubuntu-Bold.ttf, so
        // every font needs all three weight files.
        return when (type) {
            FontUtils.MEDIUM -> {
                FontUtils.loadTypeface("fonts/${FontUtils.getFontName(context)}-Medium.ttf", context)
            }
            FontUtils.BOLD -> {
                FontUtils.loadTypeface("fonts/${FontUtils.getFontName(context)}-Bold.ttf", context)
            }
            else -> FontUtils.loadTypeface("fonts/${FontUtils.getFontName(context)}-Regular.ttf", context)
        }
    }

    /**
     * Shows progress dialog without clickable buttons.
     *
     * @param context the Activity/Application context
     * @param msg the progress message
     */
    fun showProgressDialog(context: Context, msg: String): AlertDialog {
        val inflater = LayoutInflater.from(context)
        val binding = DataBindingUtil.inflate<TitleBinding2>(inflater, R.layout.progress_dialog, null, false)
        // Not cancelable, so only dismissDialog or dismiss removes it.
        val alertDialog = AlertDialog.Builder(context, R.style.MyAlertDialogStyle).setView(binding.root).setCancelable(false)
        val progress = alertDialog.show()
        if (msg.isNotEmpty()){
            // The message is set after show; an empty message keeps the text from the layout.
            binding.titleText.text = msg
        }
        return progress
    }

    /**
     * Removes/hides dialog from screen.
     *
     * @param dialog the custom dialog
     */
    fun dismissDialog(dialog: AlertDialog?) {
        dialog?.let {
            if (it.isShowing){
                it.dismiss()
            }
        }
    }

    /**
     * Function to set the status bar theme color.
     *
     * @param id the desired color theme constant
     * @param activity [BaseActivity] of this call
     */
    fun setStatusBarThemeColor(id: Int, activity: BaseActivity){
        // The translucent flag must be cleared and system bar backgrounds drawn, or statusBarColor
        // has no effect.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = ThemeUtils.getThemeColor(activity, id)
    }

    /**
     * Gets a wrapped drawable.
     *
     * @param id the drawable id
     * @param context application context
     */
    fun getTintedDrawable(@DrawableRes id: Int, context: Context?): Drawable? {
        var drawable: Drawable? = null
        context?.let {
            val d = AppCompatResources.getDrawable(it, id)
            d?.let {
                // Wrapping makes the drawable tintable through DrawableCompat; it is null when
                // context or resource is missing.
                drawable = DrawableCompat.wrap(it)
            }
        }

        return drawable
    }

    /**
     * Checks if the inputted text is a non-negative number.
     *
     * @param expression the expression
     * @param validatingText inputted text
     * @return true if valid input, otherwise returns false
     */
    fun isValidNumberInput(expression: String, validatingText: String): Boolean {
        // The expression parameter is not used; only validatingText is checked.
        return when {
            isNumeric(validatingText) && validatingText.toDouble() >= 0.0 -> true
            else -> false
        }
    }

    /**
     * Checks if input is numeric or not.
     *
     * @param text inputted text
     * @return true if valid input, otherwise returns false
     */
    fun isNumeric(text: String) : Boolean {
        return try {
            // Accepts any Double syntax, including "1e3", "Infinity" and surrounding whitespace.
            text.toDouble()
            true
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * Converts uri to byte array.
     *
     * @param uri the image uri
     * @param context the application context
     */
    fun getImageBytes(uri: Uri, context: Context): ByteArray {
        return try {
            val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)

            val byteArrayOutputStream = ByteArrayOutputStream()
            // Quality 20 is lossy WEBP; a null bitmap leaves the stream empty and returns no
            // bytes.
            bitmap?.compress(Bitmap.CompressFormat.WEBP, 20, byteArrayOutputStream)
            byteArrayOutputStream.toByteArray()
        } catch (e: Exception){
            e.printStackTrace()
            byteArrayOf()
        }
    }


    /**
     * Shows or hides the soft input for the given view.
     */
    fun toggleSoftInput(view: AppCompatEditText, show: Boolean = false) {
        val imm: InputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (show) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            // A view not attached to a window has a null token, and then nothing is hidden.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Function to set color of status bar.
     *
     * @param colorId the desired color theme constant
     * @param activity [BaseActivity] of this call
     */
    fun setStatusBarColorRes(@ColorRes colorId: Int, activity: BaseActivity){
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorId)
    }
}
