package com.pelnotra.music.songlist;

import com.pelnotra.music.util.Tabs;

public final class TabEnumMappings {
  /**
   * Tab ordinals not listed here keep 0 and reach the default branch of the switch using this
   * table.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[Tabs.values().length];
  static {
    $EnumSwitchMapping$0[Tabs.Albums.ordinal()] = 1;
    $EnumSwitchMapping$0[Tabs.Genres.ordinal()] = 2;
    $EnumSwitchMapping$0[Tabs.Playlists.ordinal()] = 3;
    $EnumSwitchMapping$0[Tabs.Artists.ordinal()] = 4;
    $EnumSwitchMapping$0[Tabs.Folders.ordinal()] = 5;
  }
}
