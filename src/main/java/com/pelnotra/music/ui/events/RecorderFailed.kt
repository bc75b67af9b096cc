/*
 * Holds one read-only Boolean property, set once at construction.
 */
package com.pelnotra.music.ui.events

class RecorderFailed(val failed: Boolean)
