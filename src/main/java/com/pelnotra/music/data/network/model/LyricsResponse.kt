/*
 * Nullable lyrics, songId and searchString fields; @Keep protects them from shrinking.
 */
package com.pelnotra.music.data.network.model

import androidx.annotation.Keep

@Keep
class LyricsResponse {
    var lyrics: String? = null
    var songId: Long? = null
    var searchString: String? = null
}
