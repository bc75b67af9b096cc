/*
 * Nullable res integer and msg string; @Keep protects them from shrinking.
 */
package com.pelnotra.music.data.network.model

import androidx.annotation.Keep

@Keep
class UserResponse {
    var res: Int? = null
    var msg: String? = null
}
