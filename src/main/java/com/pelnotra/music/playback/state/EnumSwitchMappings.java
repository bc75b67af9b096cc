package com.pelnotra.music.playback.state;

import com.pelnotra.music.util.QueueAction;
import com.pelnotra.music.util.SongListType;

public final class EnumSwitchMappings {
  /**
   * Maps each QueueAction ordinal to a dense case number; ordinals not listed stay 0, which matches
   * no case and falls to the default branch.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[QueueAction.values().length];
  public static final int[] $EnumSwitchMapping$1;
  public static final int[] $EnumSwitchMapping$2;
  static {
    $EnumSwitchMapping$0[QueueAction.PLAY.ordinal()] = 1;
    $EnumSwitchMapping$0[QueueAction.PLAY_NEXT.ordinal()] = 2;
    // A second table with the same PLAY and PLAY_NEXT values, kept separate for a different switch
    // site.
    $EnumSwitchMapping$1 = new int[QueueAction.values().length];
    $EnumSwitchMapping$1[QueueAction.PLAY.ordinal()] = 1;
    $EnumSwitchMapping$1[QueueAction.PLAY_NEXT.ordinal()] = 2;
    // Case numbers 1 to 9 for SongListType; adding an enum constant leaves its slot at 0 until it is
    // listed here.
    $EnumSwitchMapping$2 = new int[SongListType.values().length];
    $EnumSwitchMapping$2[SongListType.ALL_TRACKS.ordinal()] = 1;
    $EnumSwitchMapping$2[SongListType.ALBUM.ordinal()] = 2;
    $EnumSwitchMapping$2[SongListType.ARTIST.ordinal()] = 3;
    $EnumSwitchMapping$2[SongListType.GENRE.ordinal()] = 4;
    $EnumSwitchMapping$2[SongListType.FAVORITES.ordinal()] = 5;
    $EnumSwitchMapping$2[SongListType.PLAYLIST.ordinal()] = 6;
    $EnumSwitchMapping$2[SongListType.RECENTLY_ADDED.ordinal()] = 7;
    $EnumSwitchMapping$2[SongListType.RECENTLY_PLAYED.ordinal()] = 8;
    $EnumSwitchMapping$2[SongListType.FOLDER.ordinal()] = 9;
  }
}
