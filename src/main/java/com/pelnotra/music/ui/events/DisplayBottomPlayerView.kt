/*
 * Holds one Boolean flag, fixed at construction and read-only afterward.
 */
package com.pelnotra.music.ui.events

class DisplayBottomPlayerView(val needVisibility: Boolean)
