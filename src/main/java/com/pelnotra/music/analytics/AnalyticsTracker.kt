/*
 * Wraps a FirebaseAnalytics instance fetched once at construction and forwards screen views and
 * named events to it. Every call goes through a nullable reference, so while it is null each
 * method does nothing.
 */
package com.pelnotra.music.analytics

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTracker constructor(context: Context) {

    private val appContext=context
    private var analytics:FirebaseAnalytics?=null

    init {
        analytics= FirebaseAnalytics.getInstance(appContext)
    }

    companion object{
        const val LOGIN="LOGIN"
    }

    fun setCurrentScreen(activity:AppCompatActivity,screenName:String){
        analytics?.setCurrentScreen(activity,screenName,screenName)

    }
    /**
     * Logs a screen_view event that carries the name under screen_name, and unlike
     * setCurrentScreen it needs no activity.
     */
    fun trackScreen(screenName:String){
        val bundle=Bundle()
        bundle.putString("screen_name",screenName)
        analytics?.logEvent("screen_view",bundle)
    }
    fun logEvent(event:String,bundle:Bundle){
        analytics?.logEvent(event,bundle)
    }
    fun logEvent(event:String){
        val bundle=Bundle()
        bundle.putString("login",event)
        analytics?.logEvent(event,null)
    }
}
