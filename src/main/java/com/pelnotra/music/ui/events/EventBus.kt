/*
 * Exposes one process-wide Bus, created lazily on the first getInstance call and returned
 * unchanged by later calls.
 */
package com.pelnotra.music.ui.events

import androidx.annotation.Keep

class EventBus {
    @Keep
    companion object {
        private var INSTANCE: Bus? = null

        fun getInstance(): Bus {
            return INSTANCE ?: Bus().also {
                INSTANCE = it
            }
        }
    }
}
