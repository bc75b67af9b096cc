/*
 * Holds a single Boolean captured when the instance is built.
 */
package com.pelnotra.music.ui.events

class RecorderPlayPause(val isRecording: Boolean)
