/*
 * Payload-free type that receivers can distinguish only by its class.
 */
package com.pelnotra.music.ui.events

class OnRecentlyPlayed()
