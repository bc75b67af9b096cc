/*
 * View side of the lyrics contract; its presenter enables the controls only when the queue is
 * non-empty.
 */
package com.pelnotra.music.lyrics.contract

import com.pelnotra.music.base.TypedMarker

interface LyricsView : TypedMarker<LyricsPresenter> {
    fun setControlsEnabled(b:Boolean)
}
