/*
 * Pairs a Float progress value with a Long position reading.
 */
package com.pelnotra.music.ui.events

class OnProgress(val progress: Float, val currentPosition: Long)
