/*
 * Serializable holder for one search result, in which only id and title are fixed.
 */
package com.pelnotra.music.data.dao

import java.io.Serializable

data class SearchItemData(
    val id :Long,
    val title : String,
    var type : String?,
    var artist:String?,
    var artistId:String?,
    var count:Int?,
    var duration:Int?):Serializable
