/*
 * Wraps a single Double value that cannot change after construction.
 */
package com.pelnotra.music.ui.events

class RecorderDB(val db: Double)
