/*
 * Empty class with no properties; its type is its only content.
 */
package com.pelnotra.music.ui.events

class RecorderPlay()
