package com.pelnotra.music.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.jvan.music.player.R

object ToastHelper {

    /**
     * Short toast. The icon shows only on success and takes no space otherwise.
     */
    fun showToast(context: Context, message: String, isSuccess: Boolean) {
        val toastView = LayoutInflater.from(context).inflate(R.layout.custom_toast, null) as ViewGroup
        val txtMsg = toastView.findViewById<View>(R.id.txt_toast) as TextView
        val imgIcon = toastView.findViewById<View>(R.id.img_toast) as ImageView
        txtMsg.text = message
        imgIcon.visibility = if (isSuccess) View.VISIBLE else View.GONE

        Toast(context).apply {
            duration = Toast.LENGTH_SHORT
            view = toastView
            view?.setBackgroundResource(R.drawable.toast_bg)
            show()
        }
    }

    fun showPopupWindow(
        context: Context,
        popupView: View,
        anchor: View,
        parentView: View,
        isListMenu: Boolean,
        liftDp: Int
    ): PopupWindow {
        // The popup is 175dp wide. The transparent background leaves the popup view's own
        // background visible, and outside touches dismiss it.
        val popupWindow = PopupWindow(popupView, DimenUtils.dpToPx(175), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
        }

        val point = IntArray(2)
        parentView.getLocationInWindow(point)
        // point[1] is the parent's top in window pixels, and screenMiddle is half the screen
        // height.
        val parentTop = point[1]
        val screenMiddle = (context.resources.displayMetrics?.heightPixels ?: 0)/2
        val differ = Math.abs(screenMiddle - parentTop)
        // list menus open below the anchor, shifted up when the parent sits in the lower half of the screen
        when {
            isListMenu -> {
                // When the parent's top is below mid-screen, the list menu is lifted by
                // liftDp dp. For example, 120 moves it up 120dp. It is always shifted 130dp
                // left.
                if (parentTop > screenMiddle) {
                    popupWindow.showAsDropDown(
                        anchor,
                        -DimenUtils.dpToPx(130),
                        -DimenUtils.dpToPx(liftDp),
                        Gravity.BOTTOM
                    )
                } else
                    popupWindow.showAsDropDown(
                        anchor,
                        -DimenUtils.dpToPx(130),
                        0,
                        Gravity.BOTTOM
                    )
            }
            // Non-list menus whose parent top lies within 300 px of mid-screen are placed at the
            // window end, 50dp in. Others drop below the anchor.
            differ < 300 -> {
                popupWindow.showAtLocation(anchor, Gravity.END, DimenUtils.dpToPx(50), 0)
            }
            else -> {
                popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END)
            }
        }
        return popupWindow
    }
}
