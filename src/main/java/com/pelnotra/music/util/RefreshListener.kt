/*
 * Single callback signalling that data has changed, carrying no details.
 */
package com.pelnotra.music.util

interface RefreshListener {
    fun onDataChanged()
}
