/*
 * Nullable UniqueID, name and device_id fields; @Keep protects them from shrinking.
 */
package com.pelnotra.music.data.network.model

import androidx.annotation.Keep

@Keep
class UserInfo {
    var UniqueID: String? = null
    var name: String? = null
    var device_id: String? = null
}
