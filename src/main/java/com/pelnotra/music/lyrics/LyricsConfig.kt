package com.pelnotra.music.lyrics

/**
 * Holds the lyrics switch and the tag list from remote config; the tags are null until setTags is called.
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
