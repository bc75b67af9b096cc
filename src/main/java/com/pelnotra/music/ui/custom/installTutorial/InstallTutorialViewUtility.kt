/*
 * Runs a guided walkthrough that highlights app views with TapTargetView and remembers, for each
 * view type, that its tip was seen. Callers build targets with createTarget, which stamps each
 * target with its ViewTapTargetType ordinal as its id, and can use isShown to leave out tips
 * already seen before passing the list to showTutorial. showTutorial stores the context and
 * listener in fields, then builds and starts a TapTargetSequence. Each step callback passes the
 * target id to markClickedTarget, which writes a boolean preference, and the finish callback
 * notifies the listener.
 */
package com.pelnotra.music.ui.custom.installTutorial

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.jvan.music.player.R
import com.pelnotra.music.data.settings.PreferenceHelper
import java.util.LinkedList

class InstallTutorialViewUtility{
    /**
     * Holds only the most recent sequence, so after a second showTutorial call cancelAllTargets
     * reaches only the newer one.
     */
    var mTapTargetSequence: TapTargetSequence? = null
    var mTutorialListener: OnTutorialFinished? = null
    /**
     * Null until showTutorial runs, and while it is null markClickedTarget writes nothing.
     */
    var mContext:Context? = null

    interface OnTutorialFinished{
        fun onTutorialFinished()
    }

    /**
     * Ordinals double as TapTarget ids, so reordering entries changes which id maps to which type,
     * while the stored preference keys stay the same.
     */
    enum class ViewTapTargetType{
        SEARCH,
        SORT,
        SKIN,
        THEME,
        QUEUE_LIST,
        MORE,
        SHUFFLE,
        RECORD,
        TRIM,
        SETTINGS,
        PLAY,
        TOGGLE
    }

    //Target ids are enum ordinals; each one maps to its "shown" preference flag
    private fun markClickedTarget(id:Int){
        // An id that matches no entry falls through every branch and writes nothing; for example,
        // id 1 is SORT and sets "tutorial_sort" to true.
        mContext?.let { context ->
            if (id == ViewTapTargetType.SORT.ordinal) {
                markTarget("tutorial_sort",context)
            }
            else if (id == ViewTapTargetType.SHUFFLE.ordinal) {
                markTarget("tutorial_shuffle",context)
            }
            else if (id == ViewTapTargetType.MORE.ordinal) {
                markTarget("tutorial_more",context)
            }
            else if (id == ViewTapTargetType.RECORD.ordinal) {
                // The key is "tutorial_recorder" rather than a name built from the enum, and
                // isShown reads the same string, so the two key lists must be changed together.
                markTarget("tutorial_recorder",context)
            }
            else if (id == ViewTapTargetType.TRIM.ordinal) {
                markTarget("tutorial_trim",context)
            }
            else if (id == ViewTapTargetType.PLAY.ordinal) {
                markTarget("tutorial_play",context)
            }
            else if (id == ViewTapTargetType.THEME.ordinal) {
                markTarget("tutorial_theme",context)
            }
            else if (id == ViewTapTargetType.SKIN.ordinal) {
                markTarget("tutorial_skin",context)
            }
            else if (id == ViewTapTargetType.QUEUE_LIST.ordinal) {
                markTarget("tutorial_queue_list",context)
            }
            else if (id == ViewTapTargetType.SETTINGS.ordinal) {
                markTarget("tutorial_settings",context)
            }
            else if (id == ViewTapTargetType.SEARCH.ordinal) {
                markTarget("tutorial_search",context)
            }
            else if (id == ViewTapTargetType.TOGGLE.ordinal) {
                markTarget("tutorial_toggle",context)
            }
        }
    }

    private fun markTarget(target:String, context: Context){
        PreferenceHelper.putBoolean(target,true,context)
    }

    /**
     * Does nothing until showTutorial has created a sequence.
     */
    fun cancelAllTargets(){
        if (mTapTargetSequence!=null){
            mTapTargetSequence?.cancel();
        }
    }

    fun createTarget(context: Context,view: View, drawable:Drawable, text:String, targetType:ViewTapTargetType):TapTarget{
        return  TapTarget.forView(view,text)
                .outerCircleColor(R.color.colorTargetViewBlue)
                .outerCircleAlpha(.90f)
                .targetCircleColor(R.color.white)
                .titleTextSize(16)
                .id(targetType.ordinal)
                .titleTextColor(R.color.white)
                .descriptionTextSize(10)
                .descriptionTextColor(R.color.color_e91c23)
                .textColor(R.color.white)
                .dimColor(R.color.black)
                .drawShadow(true)
                .cancelable(false)
                .tintTarget(true)
                .icon(drawable)
                .transparentTarget(false)
                .targetRadius(30)

    }

    fun getViewTapTargetType(ordinal:Int):ViewTapTargetType{
        // An ordinal outside 0..11 throws ArrayIndexOutOfBoundsException; for example, 11 returns
        // TOGGLE and 12 throws.
        return ViewTapTargetType.values().get(ordinal)
    }

    fun isShown(type: ViewTapTargetType,context:Context):Boolean{
        // The when is exhaustive over the enum, so adding a type forces a new branch here, and a
        // key that was never written reads as false, meaning the tip has not been shown.
        return when (type) {
            ViewTapTargetType.SORT -> PreferenceHelper.getBoolean("tutorial_sort",false,context)
            ViewTapTargetType.SHUFFLE -> PreferenceHelper.getBoolean("tutorial_shuffle",false,context)
            ViewTapTargetType.SEARCH -> PreferenceHelper.getBoolean("tutorial_search",false,context)
            ViewTapTargetType.SETTINGS -> PreferenceHelper.getBoolean("tutorial_settings",false,context)
            ViewTapTargetType.MORE->PreferenceHelper.getBoolean("tutorial_more",false,context)
            ViewTapTargetType.QUEUE_LIST->PreferenceHelper.getBoolean("tutorial_queue_list",false,context)
            ViewTapTargetType.RECORD -> PreferenceHelper.getBoolean("tutorial_recorder",false,context)
            ViewTapTargetType.SKIN -> PreferenceHelper.getBoolean("tutorial_skin",false,context)
            ViewTapTargetType.THEME -> PreferenceHelper.getBoolean("tutorial_theme",false,context)
            ViewTapTargetType.TRIM -> PreferenceHelper.getBoolean("tutorial_trim",false,context)
            ViewTapTargetType.PLAY -> PreferenceHelper.getBoolean("tutorial_play",false,context)
            ViewTapTargetType.TOGGLE -> PreferenceHelper.getBoolean("tutorial_toggle",false,context)
        }
    }

    fun showTutorial(tapTargets: LinkedList<TapTarget>,activity: Activity,context: Context,listner: OnTutorialFinished? = null){

        // These fields are set before the sequence starts because its callbacks read them.
        mContext = context
        mTutorialListener = listner
        mTapTargetSequence = TapTargetSequence(activity).targets(tapTargets).listener(object: TapTargetSequence.Listener {
            override fun onSequenceFinish() {
                mTutorialListener?.let { it.onTutorialFinished() }
            }

            override fun onSequenceStep(lastTarget: TapTarget, targetClicked: Boolean) {
                Log.d("TapTargetView", "Clicked on " + lastTarget.id())
                // The target is marked on every step whatever targetClicked is, so moving past a
                // tip counts as having shown it.
                markClickedTarget(lastTarget.id())
            }

            // Cancelling marks nothing and does not call the finish listener, so the tips not yet
            // stepped through keep reading as not shown.
            override fun onSequenceCanceled(lastTarget: TapTarget) {
            }
        })
        mTapTargetSequence?.let { it.start() }

    }
}
