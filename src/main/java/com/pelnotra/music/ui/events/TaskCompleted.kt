/*
 * Empty type with no members beyond what Any provides.
 */
package com.pelnotra.music.ui.events

class TaskCompleted()
