package com.pelnotra.music.ui.skin.activity

import android.view.View
import android.view.animation.AnimationUtils
import com.jvan.music.player.R
import java.util.TimerTask

// Plays the shake animation on the view, on the UI thread
class ShakeTask(private val view: View, private val activity: SkinBaseActivity) : TimerTask() {

    /**
     * TimerTask.run runs on the Timer thread, so the animation is posted to the UI thread. The
     * animation is loaded again on every tick.
     */
    override fun run() {
        activity.runOnUiThread { view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake)) }
    }
}
