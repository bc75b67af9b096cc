/*
 * Has no fields or methods; only its class is meaningful.
 */
package com.pelnotra.music.ui.events

class OnDataFetchComplete()
