/*
 * Builds a LyricsConfig from Firebase Remote Config: lyrics are enabled only when the long value
 * "lyrics" equals 1, and the "LTags" string is split on "&&&&" into the tag list.
 */
package com.pelnotra.music.lyrics

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object LyricsConfigProvider {
    fun fetchLyricsConfig(): LyricsConfig{
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val config = LyricsConfig()
        val lyricsEnabled = remoteConfig.getLong("lyrics")== 1L
        config.setLyricsEnabled(lyricsEnabled)
        val rawTags = remoteConfig.getString("LTags")
        val tags = rawTags?.split("&&&&")
        if (tags!=null){
            config.setTags(tags)
        }
        return config
    }
}
