package com.pelnotra.music.data.dao

// Property names match the column aliases of the directory queries in SongDao
class DirectoryInfo(
  val directoryName:String = "",
  val directory: String = "",
  val albumArt: String?=null,
  val total_songs: Int = 0
)
