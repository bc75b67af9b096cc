/*
 * No data is stored; the class itself is the whole message.
 */
package com.pelnotra.music.ui.events

class OnUpdate()
