package com.pelnotra.music.lyrics

/**
 * Holds the tag list from remote config, which is null until setTags is called.
 */
class LyricsConfig {
    private var tags:List<String>?=null
    private var lyricsEnabled=false
    fun setLyricsEnabled(allowed:Boolean){
        lyricsEnabled=allowed
    }
    fun isLyricsEnabled()=lyricsEnabled
    fun setTags(tags:List<String>?){
        this.tags=tags
    }
    fun getTags():List<String>?{
        return tags
    }
}
