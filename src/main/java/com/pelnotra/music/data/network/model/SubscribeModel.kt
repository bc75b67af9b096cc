/*
 * Mutable holder for a nullable device_id and a nullable subscribe integer.
 */
package com.pelnotra.music.data.network.model

class SubscribeModel {
    var device_id: String? = null
    var subscribe: Int? = null
}
