/*
 * Wraps one integer progress value with no range check applied.
 */
package com.pelnotra.music.ui.events

class TaskProgressUpdate(val progress: Int)
