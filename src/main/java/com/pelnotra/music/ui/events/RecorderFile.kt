/*
 * Carries a nullable File, so receivers must handle a missing one.
 */
package com.pelnotra.music.ui.events

import java.io.File

class RecorderFile(val file: File?)
