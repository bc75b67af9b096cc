package com.pelnotra.music.util

interface ActionCallback {
    /**
     * Exactly one of these is expected in response to a confirmation prompt.
     */
    fun onConfirm()
    fun onCancel()
}
