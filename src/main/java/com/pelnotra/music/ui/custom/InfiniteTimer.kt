/*
 * A repeating timer on the main looper. A single Runnable reposts itself before each callback, and
 * restart removes any pending run before posting a fresh one.
 */
package com.pelnotra.music.ui.custom

import android.os.Handler
import android.os.Looper

/** Calls [callBack] on the main thread every [interval] ms from construction until [stop]. */
class InfiniteTimer(private val interval: Int, private val callBack: CallBack) {

    interface CallBack {
        fun execute()
    }

    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            // Reposting before the callback lets a stop() call made from inside the callback
            // cancel the next tick.
            handler.postDelayed(this, interval.toLong())
            callBack.execute()
        }
    }

    init {
        // The first tick fires one interval after construction, not immediately.
        restart()
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }

    fun restart() {
        // Clearing first keeps at most one tick queued, so repeated restarts do not make the timer
        // fire faster.
        stop()
        handler.postDelayed(tick, interval.toLong())
    }
}
