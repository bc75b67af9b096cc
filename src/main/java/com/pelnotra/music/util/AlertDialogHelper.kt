/*
 * Builds and shows three kinds of centered modal dialog: a two-button confirm, the same with a
 * cover image, and a one-button notice. Each show method inflates a data-binding layout and
 * creates a Dialog with R.style.MyDialog. It requests no title before setting the content, sizes
 * and dims the window, fills the views from its string arguments, then attaches private listener
 * classes. Those listeners dismiss the dialog first and then report to the caller's
 * DismissListener or ConfirmListener, which may be null. Android does not cancel any of these
 * dialogs itself; only the wired views and the back key close them.
 */
package com.pelnotra.music.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.jvan.music.player.R
import com.pelnotra.music.databinding.FourTextBinding
import com.pelnotra.music.databinding.InfoBinding

object AlertDialogHelper {
    /**
     * Told when the view showing the positive button text (the dialog's only button in
     * showSimpleDialog) is tapped. In showSimpleDialog the back key reports it too.
     */
    interface DismissListener {
        fun onAccept()
    }

    /**
     * Also told when the view showing the negative button text is tapped or the back key closes
     * the dialog.
     */
    interface ConfirmListener : DismissListener {
        fun onDecline()
    }

    /**
     * Shows a two-choice dialog and returns nothing, so the caller cannot close it from code and
     * learns the result only through listener.
     */
    fun showConfirmDialog(
        context: Context?,
        title: String,
        msg: String,
        positiveButtonText: String,
        negativeButtonText: String,
        listener: ConfirmListener?
    ) {
        // A null context returns at once, with nothing shown and no listener call.
        if (context == null) return
        val dialog = Dialog(context, R.style.MyDialog)
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With cancellation off, back and outside touches do not close the dialog on their own;
        // the key listener set below decides what back does.
        dialog.setCancelable(false)
        val inflater = LayoutInflater.from(context)
        val binding: FourTextBinding =
            DataBindingUtil.inflate(inflater, R.layout.custom_alert_dialog, null, false)
        dialog.setContentView(binding.root)
        val window = dialog.window
        var params: WindowManager.LayoutParams? = null
        if (window != null) params = window.attributes
        if (params != null) params.dimAmount = 0.8f
        // Plain assignment makes FLAG_DIM_BEHIND the only window flag, replacing any the theme
        // set. Together with dimAmount 0.8 on the 0 to 1 scale, it darkens the screen behind.
        if (params != null) params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        // Width is fixed at 300 dp through DimenUtils.dpToPx, while the height wraps the content.
        if (params != null) params.width = DimenUtils.dpToPx(300)
        if (params != null) params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.setGravity(Gravity.CENTER)
        // The non-null cast throws if the dialog has no window, so the method ends before any view
        // is filled.
        dialog.window?.attributes = params as WindowManager.LayoutParams
        // An empty msg hides its view with GONE so it leaves no gap; any other text is shown.
        if (msg.isNotEmpty()) {
            binding.titleText?.visibility = View.VISIBLE
            binding.titleText?.text = msg
        } else {
            binding.titleText?.visibility = View.GONE
        }
        // title goes to the view bound as durationText and msg to titleText.
        binding.durationText?.text = title
        binding.albumText?.text = positiveButtonText
        // An empty negativeButtonText removes that view, leaving one tappable choice that reports
        // onAccept; back still reports onDecline.
        binding.artistText?.visibility = if (negativeButtonText.isEmpty()) View.GONE else View.VISIBLE
        binding.artistText?.text = negativeButtonText
        // The view showing positiveButtonText reports onAccept. The view showing
        // negativeButtonText reports onDecline.
        binding.albumText?.setOnClickListener(ConfirmAcceptClickListener(dialog, listener))
        binding.artistText?.setOnClickListener(ConfirmDeclineClickListener(dialog, listener))
        // The back key closes the dialog and reports onDecline.
        dialog.setOnKeyListener(ConfirmDeclineKeyListener(listener))
        // Any exception from show is caught and dropped, so the caller is not told and no listener
        // fires.
        try {
            dialog.show()
        } catch (e: Exception) {
        }
    }

    /**
     * Same flow as showConfirmDialog plus a cover image. It returns the Dialog so the caller can
     * dismiss it later, and null only for a null context. The Dialog is returned even when show
     * threw.
     */
    fun showImageDialog(
        context: Context?,
        title: String,
        msg: String,
        positiveButtonText: String,
        negativeButtonText: String,
        listener: ConfirmListener?,
        drawable: Drawable?
    ): Dialog? {
        if (context == null) return null
        val inflater = LayoutInflater.from(context)
        val binding: InfoBinding =
            DataBindingUtil.inflate(inflater,
                R.layout.custom_alert_dialog_with_image, null, false)
        val dialog = Dialog(context, R.style.MyDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(binding.root)
        val window = dialog.window
        var params: WindowManager.LayoutParams? = null
        if (window != null) params = window.attributes
        if (params != null) params.dimAmount = 0.8f
        if (params != null) params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        if (params != null) params.width = DimenUtils.dpToPx(300)
        if (params != null) params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.attributes = params as WindowManager.LayoutParams
        // A null drawable leaves the image view empty.
        binding.coverImage?.setImageDrawable(drawable)
        if (msg.isNotEmpty()) {
            binding.titleText?.visibility = View.VISIBLE
            binding.titleText?.text = msg
        } else {
            binding.titleText?.visibility = View.GONE
        }
        binding.durationText?.text = title
        binding.albumText?.text = positiveButtonText
        binding.artistText?.visibility = if (negativeButtonText.isEmpty()) View.GONE else View.VISIBLE
        binding.artistText?.text = negativeButtonText
        binding.albumText?.setOnClickListener(ImageAcceptClickListener(dialog, listener))
        binding.artistText?.setOnClickListener(ImageDeclineClickListener(dialog, listener))
        dialog.setOnKeyListener(ImageDeclineKeyListener(listener))
        try {
            dialog.show()
        } catch (e: Exception) {
        }
        return dialog
    }

    /**
     * One-button variant. The second view stays INVISIBLE rather than GONE, so it still takes up
     * its space and the layout does not shift. The back key and the button both report onAccept.
     */
    fun showSimpleDialog(
        context: Context?,
        title: String,
        msg: String,
        positiveButtonText: String,
        listener: DismissListener?
    ) {
        if (context == null) return
        val inflater = LayoutInflater.from(context)
        val binding: FourTextBinding =
            DataBindingUtil.inflate(inflater, R.layout.custom_alert_dialog, null, false)
        val dialog = Dialog(context, R.style.MyDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        val window = dialog.window
        var params: WindowManager.LayoutParams? = null
        if (window != null) params = window.attributes
        if (params != null) params.dimAmount = 0.8f
        if (params != null) params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        if (params != null) params.width = DimenUtils.dpToPx(300)
        if (params != null) params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.attributes = params as WindowManager.LayoutParams
        dialog.setCancelable(false)
        if (msg.isNotEmpty()) {
            binding.titleText?.visibility = View.VISIBLE
            binding.titleText?.text = msg
        } else {
            binding.titleText?.visibility = View.GONE
        }
        binding.durationText?.text = title
        binding.albumText?.text = positiveButtonText
        binding.artistText?.visibility = View.INVISIBLE
        // No click listener goes on the hidden second view, and an INVISIBLE view receives no taps
        // anyway.
        binding.albumText?.setOnClickListener(SimpleAcceptClickListener(dialog, listener))
        dialog.setOnKeyListener(SimpleAcceptKeyListener(listener))
        try {
            dialog.show()
        } catch (e: Exception) {
        }
    }

    /**
     * Click handler for the view showing positiveButtonText in showConfirmDialog. It holds the
     * Dialog so it can close it before reporting.
     */
    private class ConfirmAcceptClickListener constructor(
        private val dialog: Dialog,
        private val listener: ConfirmListener?
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // dismiss comes before the callback, so onAccept runs with the dialog already closing;
            // a null listener just closes it.
            dialog.dismiss()
            listener?.onAccept()
        }

    }

    private class ConfirmDeclineClickListener constructor(
        private val dialog: Dialog,
        private val listener: ConfirmListener?
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            dialog.dismiss()
            listener?.onDecline()
        }
    }

    /**
     * Key listener for the confirm dialog, set on the Dialog so it sees the key events the dialog
     * receives.
     */
    private class ConfirmDeclineKeyListener constructor(
        private val listener: ConfirmListener?
    ) : DialogInterface.OnKeyListener {
        /**
         * Only the key code is tested, not the key action.
         */
        override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
            if (i == KeyEvent.KEYCODE_BACK) {
                di?.dismiss()
                listener?.onDecline()
            }
            // Returning true for every key consumes all of them, so no key reaches the dialog's
            // default handling.
            return true
        }
    }

    /**
     * With ImageDeclineClickListener, mirrors the Confirm pair for showImageDialog: dismiss the
     * dialog, then report onAccept or onDecline.
     */
    private class ImageAcceptClickListener constructor(
        private val dialog: Dialog,
        private val listener: ConfirmListener?
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            dialog.dismiss()
            listener?.onAccept()
        }

    }

    /**
     * Closes the dialog, then reports onDecline; nothing is reported if the listener is null.
     */
    private class ImageDeclineClickListener constructor(
        private val dialog: Dialog,
        private val listener: ConfirmListener?
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            dialog.dismiss()
            listener?.onDecline()
        }
    }

    /**
     * Same key handling as ConfirmDeclineKeyListener: back closes the dialog and reports
     * onDecline.
     */
    private class ImageDeclineKeyListener constructor(
        private val listener: ConfirmListener?
    ) : DialogInterface.OnKeyListener {
        override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
            if (i == KeyEvent.KEYCODE_BACK) {
                di?.dismiss()
                listener?.onDecline()
            }
            return true
        }
    }

    /**
     * Holds a DismissListener, so onAccept is the only result it can report, and it reports it
     * after dismiss.
     */
    private class SimpleAcceptClickListener constructor(
        private val dialog: Dialog,
        private val listener: DismissListener?
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            dialog.dismiss()
            listener?.onAccept()
        }

    }

    /**
     * Back closes the dialog and reports onAccept. All keys are consumed.
     */
    private class SimpleAcceptKeyListener constructor(
        private val listener: DismissListener?
    ) : DialogInterface.OnKeyListener {
        override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
            if (i == KeyEvent.KEYCODE_BACK) {
                di?.dismiss()
                listener?.onAccept()
            }
            return true
        }
    }
}
