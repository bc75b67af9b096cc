/*
 * Carries nothing, so an instance signals by its type alone.
 */
package com.pelnotra.music.ui.events

class LyricsNextClicked()
