/*
 * Maps each LibraryCategory ordinal to a case number from 1 to 5; any category not listed keeps
 * slot 0 and falls to the default branch.
 */
package com.pelnotra.music.songlist;

import com.pelnotra.music.util.LibraryCategory;

public final class TabEnumMappings {
  public static final int[] $EnumSwitchMapping$0 = new int[LibraryCategory.values().length];
  static {
    $EnumSwitchMapping$0[LibraryCategory.Albums.ordinal()] = 1;
    $EnumSwitchMapping$0[LibraryCategory.Genres.ordinal()] = 2;
    $EnumSwitchMapping$0[LibraryCategory.Playlists.ordinal()] = 3;
    $EnumSwitchMapping$0[LibraryCategory.Artists.ordinal()] = 4;
    $EnumSwitchMapping$0[LibraryCategory.Folders.ordinal()] = 5;
  }
}
