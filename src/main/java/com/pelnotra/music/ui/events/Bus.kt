/*
 * Extends the Otto bus so that failures while posting, registering or unregistering are printed
 * rather than thrown. A local list records which objects are registered, and register and
 * unregister check it first. As a result, an object reaches the underlying bus once until it is
 * removed, with equality decided by equals.
 */
package com.pelnotra.music.ui.events


import java.util.ArrayList

class Bus : com.squareup.otto.Bus() {
    // Tracks subscribers so duplicate register/unregister calls are ignored
    private val objectList = ArrayList<Any?>()

    override fun post(event: Any?) {
        try {
            // A null event is dropped silently and never reaches the superclass.
            if (event != null) super.post(event)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun register(`object`: Any?) {
        try {
            if (!objectList.contains(`object`)) {
                objectList.add(`object`)
                super.register(`object`)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun unregister(`object`: Any?) {
        try {
            if (objectList.contains(`object`)) {
                objectList.remove(`object`)
                super.unregister(`object`)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
