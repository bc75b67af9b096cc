/*
 * Empty marker type, identified solely by its class and carrying no payload.
 */
package com.pelnotra.music.ui.events

class OnDismissPopup()
