/*
 * Enumerates three queue actions, with ordinals PLAY 0, PLAY_NEXT 1, ADD_TO_QUEUE 2.
 */
package com.pelnotra.music.util

enum class QueueAction {
    PLAY,
    PLAY_NEXT,
    ADD_TO_QUEUE
}
