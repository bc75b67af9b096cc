/*
 * Draws a cassette-tape view whose two reels show playback progress, with reel rotators that spin
 * during playback. The constructor reads an optional cover drawable, inflates the cassette layout
 * as this view's child and builds both rotation animations. setProgress stores a percentage,
 * resizes the reel circles and starts spinning unless paused. pause stops the spin, and play
 * clears the started flag and applies the stored progress again so the spin restarts.
 */
package com.pelnotra.music.ui.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.jvan.music.player.R
import com.pelnotra.music.AdStyleables

class CassetteLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
{
    private var mCassetteLayoutCover: Drawable? = null
    private lateinit var mTrackAuthorView: AppCompatTextView
    private lateinit var mTrackTitleView: AppCompatTextView
    /**
     * Percentage of playback. Values of 100 or more are treated as exactly 100 when the reels are
     * sized.
     */
    private var currentProgress = 0f
    private var mIsPaused = false

    @Suppress("PrivatePropertyName")
    private var wheelRotatorRadius = 0f
    private lateinit var trackTitle: String
    private lateinit var trackAuthor: String

    /**
     * Stops repeated setProgress calls from restarting an animation that is already running.
     */
    private var isAnimationStarted = false
    private lateinit var leftWheelCircle: ReelCircleView
    private lateinit var rightWheelCircle: ReelCircleView
    private lateinit var leftWheelRotator: ImageView
    private lateinit var rightWheelRotator: ImageView
    private lateinit var leftWheelRotatorAnimator: RotateAnimation
    private lateinit var rightWheelRotatorAnimator: RotateAnimation
    private lateinit var cassetteBackgroundLayout: View

    init
    {
        attrs?.let {
            // Only index 0 of the styleable is read. The typed array is recycled in finally even
            // if reading fails.
            val ta = context.obtainStyledAttributes(attrs, AdStyleables.CassetteLayout, 0, 0)
            try {
                ta.getDrawable(0)?.let { mCassetteLayoutCover = it }
            }
            finally {
                ta.recycle()
            }
        }
        initView()
    }

    private fun calculateWheelCircleRadius()
    {
        val fullWheelRadius = (leftWheelCircle.width / 2f) - wheelRotatorRadius
        // The right reel grows and the left reel shrinks, and their radii always sum to 2r plus
        // the full radius. For example, with a circle width of 200 and r of 20, the full radius is
        // 80, so progress 25 gives right 20+20=40 and left 20+60=80.
        val currentRightWheelRadius = if(currentProgress < 100f) (wheelRotatorRadius + (currentProgress * fullWheelRadius) / 100f) else (wheelRotatorRadius + fullWheelRadius)
        val currentLeftWheelRadius = if(currentProgress < 100f) wheelRotatorRadius + (100f - currentProgress) * fullWheelRadius / 100f else wheelRotatorRadius

        leftWheelCircle.setReelCircleRadius(currentLeftWheelRadius)
        rightWheelCircle.setReelCircleRadius(currentRightWheelRadius)
    }

    private fun findRotatorWheelRadius()
    {
        // Checking for 0 means the width is read once, after layout has given the rotator a real
        // size.
        if(wheelRotatorRadius == 0.0f)
            wheelRotatorRadius = (leftWheelRotator.width / 2f).toFloat()
    }

    private fun initView()
    {
        // Inflated without a parent and then added as this layout's child.
        cassetteBackgroundLayout = LayoutInflater.from(context).inflate(R.layout.casset_layout, null)
        leftWheelCircle = cassetteBackgroundLayout.findViewById<ReelCircleView>(R.id.cassetteLeftReelCircle)!!
        rightWheelCircle = cassetteBackgroundLayout.findViewById<ReelCircleView>(R.id.cassetteRightReelCircle)!!
        leftWheelRotator = cassetteBackgroundLayout.findViewById<ImageView>(R.id.cassetteLeftReelRotator)!!
        rightWheelRotator = cassetteBackgroundLayout.findViewById<ImageView>(R.id.cassetteRightReelRotator)!!
        mTrackTitleView = cassetteBackgroundLayout.findViewById<AppCompatTextView>(R.id.trackTitle)!!
        mTrackAuthorView = cassetteBackgroundLayout.findViewById<AppCompatTextView>(R.id.trackAuthor)!!
        addView(cassetteBackgroundLayout)

        setUpDefaultAnimators()
    }

    private fun setUpDefaultAnimators()
    {
        // One full turn every 1.5 s around the view's centre, with a linear rate, and repeatCount
        // -1 repeats it indefinitely.
        leftWheelRotatorAnimator = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        leftWheelRotatorAnimator.duration = 1500
        leftWheelRotatorAnimator.fillAfter = true
        leftWheelRotatorAnimator.interpolator = LinearInterpolator()
        leftWheelRotatorAnimator.repeatCount = -1
        rightWheelRotatorAnimator = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rightWheelRotatorAnimator.duration = 1500
        rightWheelRotatorAnimator.interpolator = LinearInterpolator()
        rightWheelRotatorAnimator.repeatCount = -1
    }

    private fun startRotatorAnimation()
    {
        if(!isAnimationStarted)
        {
            rightWheelRotator.startAnimation(rightWheelRotatorAnimator)
            leftWheelRotator.startAnimation(leftWheelRotatorAnimator)
            isAnimationStarted = true
        }
    }

    private fun stopAnimations()
    {
        // The flag is cleared first so the next setProgress while not paused can start the spin
        // again.
        isAnimationStarted = false
        rightWheelRotatorAnimator.cancel()
        leftWheelRotatorAnimator.cancel()
        rightWheelRotatorAnimator.reset()
        leftWheelRotatorAnimator.reset()
        rightWheelRotator.clearAnimation()
        leftWheelRotator.clearAnimation()
    }

    private fun updateWheelProgress()
    {
        findRotatorWheelRadius()
        calculateWheelCircleRadius()
    }

    fun pause()
    {
        mIsPaused = true
        stopAnimations()
    }

    fun play()
    {
        mIsPaused = false
        // Clearing the flag forces startRotatorAnimation to run again, even if the flag was still
        // set.
        isAnimationStarted = false
        setProgress(currentProgress)
    }

    fun setProgress(progress: Float)
    {
        this.currentProgress = progress
        updateWheelProgress()
        if(!mIsPaused)
            startRotatorAnimation()
    }

    fun setTrackDetails(title: String, author: String)
    {
        trackAuthor = author
        trackTitle = title
        mTrackAuthorView.text = trackAuthor
        mTrackTitleView.text = trackTitle

    }
}
