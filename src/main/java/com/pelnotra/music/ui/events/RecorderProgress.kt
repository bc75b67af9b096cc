/*
 * Carries its time as a String rather than as a numeric type.
 */
package com.pelnotra.music.ui.events

class RecorderProgress(val time: String)
