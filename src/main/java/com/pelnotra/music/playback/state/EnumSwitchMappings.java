package com.pelnotra.music.playback.state;

import com.pelnotra.music.util.PlayAction;
import com.pelnotra.music.util.SongSource;

public final class EnumSwitchMappings {
  /**
   * Maps each PlayAction ordinal to a dense case number; ordinals not listed stay 0, which matches
   * no case and falls to the default branch.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[PlayAction.values().length];
  public static final int[] $EnumSwitchMapping$1;
  public static final int[] $EnumSwitchMapping$2;
  static {
    $EnumSwitchMapping$0[PlayAction.PLAY.ordinal()] = 1;
    $EnumSwitchMapping$0[PlayAction.PLAY_NEXT.ordinal()] = 2;
    // A second table with the same PLAY and PLAY_NEXT values, kept separate for a different switch
    // site.
    $EnumSwitchMapping$1 = new int[PlayAction.values().length];
    $EnumSwitchMapping$1[PlayAction.PLAY.ordinal()] = 1;
    $EnumSwitchMapping$1[PlayAction.PLAY_NEXT.ordinal()] = 2;
    // Case numbers 1 to 9 for SongSource; adding an enum constant leaves its slot at 0 until it is
    // listed here.
    $EnumSwitchMapping$2 = new int[SongSource.values().length];
    $EnumSwitchMapping$2[SongSource.ALL_TRACKS.ordinal()] = 1;
    $EnumSwitchMapping$2[SongSource.ALBUM.ordinal()] = 2;
    $EnumSwitchMapping$2[SongSource.ARTIST.ordinal()] = 3;
    $EnumSwitchMapping$2[SongSource.GENRE.ordinal()] = 4;
    $EnumSwitchMapping$2[SongSource.FAVORITES.ordinal()] = 5;
    $EnumSwitchMapping$2[SongSource.PLAYLIST.ordinal()] = 6;
    $EnumSwitchMapping$2[SongSource.RECENTLY_ADDED.ordinal()] = 7;
    $EnumSwitchMapping$2[SongSource.RECENTLY_PLAYED.ordinal()] = 8;
    $EnumSwitchMapping$2[SongSource.FOLDER.ordinal()] = 9;
  }
}
