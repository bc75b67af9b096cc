/*
 * Maps the app's layout resource ids to data-binding objects for 87 layouts. It also looks up a
 * layout from a root-view tag and a binding-variable name from its id. getDataBinder first turns
 * the resource id into an internal number from 1 to 87 through layoutIds. It then passes that
 * number to one of two switch methods, chosen by (number - 1) / 50, where the matching case checks
 * the root view's tag string and constructs the binding class. getLayoutId and convertBrIdToString
 * read the nested LayoutTagMap and BrIdNames tables, each filled once in a static initializer, and
 * collectDependencies adds one further mapper from the base adapters library.
 */
package com.pelnotra.music;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.jvan.music.player.R;
import com.pelnotra.music.databinding.ActivityWaveSkinBinding;
import com.pelnotra.music.databinding.PlaylistBinding;
import com.pelnotra.music.databinding.ViewPagerBinding;
import com.pelnotra.music.databinding.GridItemBinding;
import com.pelnotra.music.databinding.ItemTrackBindingImpl;
import com.pelnotra.music.databinding.RecordNameBindingImpl;
import com.pelnotra.music.databinding.PlayerBindingImpl;
import com.pelnotra.music.databinding.ActivityCassetteSkinBinding;
import com.pelnotra.music.databinding.AlbumOptionsBinding;
import com.pelnotra.music.databinding.SortRadioBinding;
import com.pelnotra.music.databinding.PlaybackControlBinding;
import com.pelnotra.music.databinding.TextInputBinding;
import com.pelnotra.music.databinding.SleepTimerBinding;
import com.pelnotra.music.databinding.ActivityDefaultSongBinding;
import com.pelnotra.music.databinding.CheckableItemBinding;
import com.pelnotra.music.databinding.SixLabelScrollBinding;
import com.pelnotra.music.databinding.SongListBinding2;
import com.pelnotra.music.databinding.DialogOkayBinding;
import com.pelnotra.music.databinding.ScrollTextBinding;
import com.pelnotra.music.databinding.MenuOptionsBinding;
import com.pelnotra.music.databinding.EditSongBinding;
import com.pelnotra.music.databinding.MainActivityBindingImpl;
import com.pelnotra.music.databinding.AlbumItemBindingImpl;
import com.pelnotra.music.databinding.ActionDialogBindingImpl;
import com.pelnotra.music.databinding.ListDialogBindingImpl;
import com.pelnotra.music.databinding.SongListBinding3;
import com.pelnotra.music.databinding.SortOptionsBinding;
import com.pelnotra.music.databinding.SongDetailsBinding;
import com.pelnotra.music.databinding.ActivityIpodSkinBinding;
import com.pelnotra.music.databinding.FolderItemBinding;
import com.pelnotra.music.databinding.ScrollOptionsBinding2;
import com.pelnotra.music.databinding.PlaylistEditBinding;
import com.pelnotra.music.databinding.AudioTrimBinding;
import com.pelnotra.music.databinding.DialogOptionsBinding;
import com.pelnotra.music.databinding.MediumTextBinding;
import com.pelnotra.music.databinding.FolderItemBinding2;
import com.pelnotra.music.databinding.SelectableItemBinding;
import com.pelnotra.music.databinding.ArtistCheckboxBinding;
import com.pelnotra.music.databinding.AdLayoutBindingImpl;
import com.pelnotra.music.databinding.TrimBindingImpl;
import com.pelnotra.music.databinding.ScrollButtonsBindingImpl;
import com.pelnotra.music.databinding.TabbedPagerBindingImpl;
import com.pelnotra.music.databinding.ActivityRedSkinBinding;
import com.pelnotra.music.databinding.AdapterQueueListBinding;
import com.pelnotra.music.databinding.CassetLayoutBinding;
import com.pelnotra.music.databinding.FragmentEqualizerBinding;
import com.pelnotra.music.databinding.WebPageBinding;
import com.pelnotra.music.databinding.DialogInfoBinding;
import com.pelnotra.music.databinding.SortDialogBinding;
import com.pelnotra.music.databinding.ActivityRetroSongBinding;
import com.pelnotra.music.databinding.SongItemBinding;
import com.pelnotra.music.databinding.CheckedItemBinding;
import com.pelnotra.music.databinding.ToolbarBindingImpl2;
import com.pelnotra.music.databinding.SongListBindingImpl;
import com.pelnotra.music.databinding.WebBindingImpl;
import com.pelnotra.music.databinding.ActivitySecondSkinBinding;
import com.pelnotra.music.databinding.AlbumArtBindingImpl;
import com.pelnotra.music.databinding.FourTextBindingImpl;
import com.pelnotra.music.databinding.SortDialogBindingImpl;
import com.pelnotra.music.databinding.ActivitySettingsBinding;
import com.pelnotra.music.databinding.AdapterRetroSkinSongItemBinding;
import com.pelnotra.music.databinding.CustomAlertDialogWithImageBinding;
import com.pelnotra.music.databinding.FragmentQueueListBinding;
import com.pelnotra.music.databinding.MediumTextBinding2;
import com.pelnotra.music.databinding.ActivitySimpleSkinBinding;
import com.pelnotra.music.databinding.AlbumArtBinding;
import com.pelnotra.music.databinding.ToastBinding;
import com.pelnotra.music.databinding.StarRatingBinding;
import com.pelnotra.music.databinding.OptionListBinding;
import com.pelnotra.music.databinding.ActivitySpectrumSkinBinding;
import com.pelnotra.music.databinding.SongItemBindingImpl;
import com.pelnotra.music.databinding.InputDialogBindingImpl;
import com.pelnotra.music.databinding.RecorderLayoutBinding;
import com.pelnotra.music.databinding.RadioGroupBinding2;
import com.pelnotra.music.databinding.SingleTextBinding;
import com.pelnotra.music.databinding.ActivityBlackWhiteSkinBindingImpl;
import com.pelnotra.music.databinding.AdapterSpectrumSkinSongItemBindingImpl;
import com.pelnotra.music.databinding.DialogPlaylistSelectionBindingImpl;
import com.pelnotra.music.databinding.ImageTextBindingImpl;
import com.pelnotra.music.databinding.ItemProgressBindingImpl;
import com.pelnotra.music.databinding.ListRefreshBindingImpl;
import com.pelnotra.music.databinding.MiniPlayerBinding;
import com.pelnotra.music.databinding.ScrollOptionsBinding;
import com.pelnotra.music.databinding.SettingsBinding;
import com.pelnotra.music.databinding.SortBindingImpl;
import com.pelnotra.music.databinding.ToolbarBinding;
import com.pelnotra.music.databinding.ToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper so the binding runtime can ask this class for the binding of any listed
 * layout. It keeps no instance fields and every table is static, so all instances answer alike and
 * creating one costs nothing beyond the object itself.
 */
public class LayoutBinderMapper extends DataBinderMapper {

  /**
   * Internal numbers for the layouts, running from 1 to 87 without gaps. Zero is left unused
   * because SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "not one
   * of these layouts". The number also picks the switch method: 1 to 50 go to
   * internalGetViewDataBinding0 and 51 to 87 go to internalGetViewDataBinding1. Inserting a
   * constant in the middle therefore shifts every later number and can move a layout across that
   * boundary.
   */
  private final static int LAYOUT_ACTIVITYBLACKWHITESKIN = 1;
  private final static int LAYOUT_ACTIVITYCASSETTESKIN = 2;
  private final static int LAYOUT_ACTIVITYDEFAULTSONG = 3;
  private final static int LAYOUT_ACTIVITYEDITINFO = 4;
  private final static int LAYOUT_ACTIVITYHOME = 5;
  private final static int LAYOUT_ACTIVITYIPODSKIN = 6;
  private final static int LAYOUT_ACTIVITYITEMLIST = 7;
  private final static int LAYOUT_ACTIVITYREDSKIN = 8;
  private final static int LAYOUT_ACTIVITYRETROSONG = 9;
  private final static int LAYOUT_ACTIVITYSECONDSKIN = 10;
  private final static int LAYOUT_ACTIVITYSETTINGS = 11;
  private final static int LAYOUT_ACTIVITYSIMPLESKIN = 12;
  private final static int LAYOUT_ACTIVITYSPECTRUMSKIN = 13;
  private final static int LAYOUT_ACTIVITYWAVESKIN = 14;
  private final static int LAYOUT_ADAPTERAPPTHEME = 15;
  private final static int LAYOUT_ADAPTERFOLDERS = 16;
  private final static int LAYOUT_ADAPTERFONTLANG = 17;
  private final static int LAYOUT_ADAPTERIPODSKINSONGITEM = 18;
  private final static int LAYOUT_ADAPTERMUSICITEM = 19;
  private final static int LAYOUT_ADAPTERMUSICSKIN = 20;
  private final static int LAYOUT_ADAPTERQUEUELIST = 21;
  private final static int LAYOUT_ADAPTERRECORDLIST = 22;
  private final static int LAYOUT_ADAPTERREDSKINSONGITEM = 23;
  private final static int LAYOUT_ADAPTERRETROSKINSONGITEM = 24;
  private final static int LAYOUT_ADAPTERSONGITEM = 25;
  private final static int LAYOUT_ADAPTERSONGITEMRETRO = 26;
  private final static int LAYOUT_ADAPTERSPECTRUMSKINSONGITEM = 27;
  private final static int LAYOUT_ADAPTERTRACKS = 28;
  private final static int LAYOUT_ALBUMOPTION = 29;
  private final static int LAYOUT_ALBUMSITEMOPTION = 30;
  private final static int LAYOUT_APPEXITLAYOUT = 31;
  private final static int LAYOUT_ARTISTITEMOPTION = 32;
  private final static int LAYOUT_ARTISTOPTION = 33;
  private final static int LAYOUT_CASSETLAYOUT = 34;
  private final static int LAYOUT_CHECKEDSPINNERLAYOUT = 35;
  private final static int LAYOUT_CUSTOMALERTDIALOG = 36;
  private final static int LAYOUT_CUSTOMALERTDIALOGWITHIMAGE = 37;
  private final static int LAYOUT_CUSTOMTOAST = 38;
  private final static int LAYOUT_DIALOGPLAYLIST = 39;
  private final static int LAYOUT_DIALOGPLAYLISTSELECTION = 40;
  private final static int LAYOUT_DIALOGSCANMEDIA = 41;
  private final static int LAYOUT_DRIVEMODESCREENLAYOUT = 42;
  private final static int LAYOUT_FOLDERLISTLAYOUT = 43;
  private final static int LAYOUT_FRAGMENTAPPLANGFONT = 44;
  private final static int LAYOUT_FRAGMENTAUDIO = 45;
  private final static int LAYOUT_FRAGMENTAUDIOLIST = 46;
  private final static int LAYOUT_FRAGMENTEQUALIZER = 47;
  private final static int LAYOUT_FRAGMENTFOLDER = 48;
  private final static int LAYOUT_FRAGMENTPLAYER = 49;
  /**
   * Last number of the first group: (50 - 1) / 50 = 0, so fragment_queue_list is built in
   * internalGetViewDataBinding0.
   */
  private final static int LAYOUT_FRAGMENTQUEUELIST = 50;
  /**
   * First number of the second group: (51 - 1) / 50 = 1, so fragment_rating and every layout after
   * it is built in internalGetViewDataBinding1.
   */
  private final static int LAYOUT_FRAGMENTRATING = 51;
  private final static int LAYOUT_FRAGMENTRECORDER = 52;
  private final static int LAYOUT_FRAGMENTRECORDERLIST = 53;
  private final static int LAYOUT_FRAGMENTRENAMEDIALOG = 54;
  private final static int LAYOUT_FRAGMENTTEST = 55;
  private final static int LAYOUT_FRAGMENTTHEMELAYOUT = 56;
  private final static int LAYOUT_FRAGMENTTRACKLIST = 57;
  private final static int LAYOUT_FRAGMENTTRIM = 58;
  private final static int LAYOUT_FRAGMENTTRIMSONG = 59;
  private final static int LAYOUT_FRAGMENTWEBVIEW = 60;
  private final static int LAYOUT_GENREOPTION = 61;
  private final static int LAYOUT_ITEMLISTADAPTER = 62;
  private final static int LAYOUT_ITEMPLAYLISTSELECTION = 63;
  private final static int LAYOUT_LAYOUTRATING = 64;
  private final static int LAYOUT_LAYOUTRATINGSTARS = 65;
  private final static int LAYOUT_LAYOUTVIEWPAGER = 66;
  private final static int LAYOUT_LYRICSLAYOUT = 67;
  private final static int LAYOUT_MENUARTISTITEM = 68;
  private final static int LAYOUT_MENUGENRE = 69;
  private final static int LAYOUT_MENUQUEUE = 70;
  private final static int LAYOUT_MENUQUEUEITEM = 71;
  private final static int LAYOUT_MENUQUEUEITEMMAIN = 72;
  private final static int LAYOUT_NOTIFICATIONLAYOUT = 73;
  private final static int LAYOUT_PLAYLIST = 74;
  private final static int LAYOUT_PLAYLISTOPTION = 75;
  private final static int LAYOUT_PLAYINGDIALOG = 76;
  private final static int LAYOUT_PLAYLISTITEMOPTION = 77;
  private final static int LAYOUT_PROGRESSDIALOG = 78;
  private final static int LAYOUT_RECORDINGPOPUP = 79;
  private final static int LAYOUT_REMOVEADLAYOUT = 80;
  private final static int LAYOUT_SLEEPTIMERLAYOUT = 81;
  private final static int LAYOUT_SONGBOTTOMDIALOG = 82;
  private final static int LAYOUT_SONGPOPUP = 83;
  private final static int LAYOUT_SPINNERLAYOUT = 84;
  private final static int LAYOUT_TABLAYOUT = 85;
  private final static int LAYOUT_TRACKOPTION = 86;
  /**
   * Highest number: (87 - 1) / 50 = 1. A constant of 101 or more would give group 2, and
   * getDataBinder has cases only for 0 and 1, so such a layout would come back as null.
   */
  private final static int LAYOUT_WHATSNEWLAYOUT = 87;

  /**
   * Maps an R.layout resource id to the internal number above. It is sized for the 87 entries so
   * the static block fills it without growing it, and an id that was never put reads back as 0.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(87);

  static {
    // Each put ties one resource id to one constant. If a layout is left out here, getDataBinder
    // returns null for it even though a switch case exists. If the same resource id is put twice,
    // only the last number is kept.
    layoutIds.put(R.layout.activity_black_white_skin, LAYOUT_ACTIVITYBLACKWHITESKIN);
    layoutIds.put(R.layout.activity_cassette_skin, LAYOUT_ACTIVITYCASSETTESKIN);
    layoutIds.put(R.layout.activity_default_song, LAYOUT_ACTIVITYDEFAULTSONG);
    layoutIds.put(R.layout.activity_edit_info, LAYOUT_ACTIVITYEDITINFO);
    // Worked example: getDataBinder(component, view, R.layout.activity_home) reads 5 from this
    // table and computes (5 - 1) / 50 = 0. It then enters case LAYOUT_ACTIVITYHOME in
    // internalGetViewDataBinding0, which checks for the tag "layout/activity_home_0".
    layoutIds.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    layoutIds.put(R.layout.activity_ipod_skin, LAYOUT_ACTIVITYIPODSKIN);
    layoutIds.put(R.layout.activity_item_list, LAYOUT_ACTIVITYITEMLIST);
    layoutIds.put(R.layout.activity_red_skin, LAYOUT_ACTIVITYREDSKIN);
    layoutIds.put(R.layout.activity_retro_song, LAYOUT_ACTIVITYRETROSONG);
    layoutIds.put(R.layout.activity_second_skin, LAYOUT_ACTIVITYSECONDSKIN);
    layoutIds.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    layoutIds.put(R.layout.activity_simple_skin, LAYOUT_ACTIVITYSIMPLESKIN);
    layoutIds.put(R.layout.activity_spectrum_skin, LAYOUT_ACTIVITYSPECTRUMSKIN);
    layoutIds.put(R.layout.activity_wave_skin, LAYOUT_ACTIVITYWAVESKIN);
    layoutIds.put(R.layout.adapter_app_theme, LAYOUT_ADAPTERAPPTHEME);
    layoutIds.put(R.layout.adapter_folders, LAYOUT_ADAPTERFOLDERS);
    layoutIds.put(R.layout.adapter_font_lang, LAYOUT_ADAPTERFONTLANG);
    layoutIds.put(R.layout.adapter_ipod_skin_song_item, LAYOUT_ADAPTERIPODSKINSONGITEM);
    layoutIds.put(R.layout.adapter_music_item, LAYOUT_ADAPTERMUSICITEM);
    layoutIds.put(R.layout.adapter_music_skin, LAYOUT_ADAPTERMUSICSKIN);
    layoutIds.put(R.layout.adapter_queue_list, LAYOUT_ADAPTERQUEUELIST);
    layoutIds.put(R.layout.adapter_record_list, LAYOUT_ADAPTERRECORDLIST);
    layoutIds.put(R.layout.adapter_red_skin_song_item, LAYOUT_ADAPTERREDSKINSONGITEM);
    layoutIds.put(R.layout.adapter_retro_skin_song_item, LAYOUT_ADAPTERRETROSKINSONGITEM);
    layoutIds.put(R.layout.adapter_song_item, LAYOUT_ADAPTERSONGITEM);
    layoutIds.put(R.layout.adapter_song_item_retro, LAYOUT_ADAPTERSONGITEMRETRO);
    layoutIds.put(R.layout.adapter_spectrum_skin_song_item, LAYOUT_ADAPTERSPECTRUMSKINSONGITEM);
    layoutIds.put(R.layout.adapter_tracks, LAYOUT_ADAPTERTRACKS);
    layoutIds.put(R.layout.album_option, LAYOUT_ALBUMOPTION);
    layoutIds.put(R.layout.albums_item_option, LAYOUT_ALBUMSITEMOPTION);
    layoutIds.put(R.layout.app_exit_layout, LAYOUT_APPEXITLAYOUT);
    layoutIds.put(R.layout.artist_item_option, LAYOUT_ARTISTITEMOPTION);
    layoutIds.put(R.layout.artist_option, LAYOUT_ARTISTOPTION);
    layoutIds.put(R.layout.casset_layout, LAYOUT_CASSETLAYOUT);
    layoutIds.put(R.layout.checked_spinner_layout, LAYOUT_CHECKEDSPINNERLAYOUT);
    layoutIds.put(R.layout.custom_alert_dialog, LAYOUT_CUSTOMALERTDIALOG);
    layoutIds.put(R.layout.custom_alert_dialog_with_image, LAYOUT_CUSTOMALERTDIALOGWITHIMAGE);
    layoutIds.put(R.layout.custom_toast, LAYOUT_CUSTOMTOAST);
    layoutIds.put(R.layout.dialog_playlist, LAYOUT_DIALOGPLAYLIST);
    layoutIds.put(R.layout.dialog_playlist_selection, LAYOUT_DIALOGPLAYLISTSELECTION);
    layoutIds.put(R.layout.dialog_scan_media, LAYOUT_DIALOGSCANMEDIA);
    layoutIds.put(R.layout.drive_mode_screen_layout, LAYOUT_DRIVEMODESCREENLAYOUT);
    layoutIds.put(R.layout.folder_list_layout, LAYOUT_FOLDERLISTLAYOUT);
    layoutIds.put(R.layout.fragment_app_lang_font, LAYOUT_FRAGMENTAPPLANGFONT);
    layoutIds.put(R.layout.fragment_audio, LAYOUT_FRAGMENTAUDIO);
    layoutIds.put(R.layout.fragment_audio_list, LAYOUT_FRAGMENTAUDIOLIST);
    layoutIds.put(R.layout.fragment_equalizer, LAYOUT_FRAGMENTEQUALIZER);
    layoutIds.put(R.layout.fragment_folder, LAYOUT_FRAGMENTFOLDER);
    layoutIds.put(R.layout.fragment_player, LAYOUT_FRAGMENTPLAYER);
    layoutIds.put(R.layout.fragment_queue_list, LAYOUT_FRAGMENTQUEUELIST);
    layoutIds.put(R.layout.fragment_rating, LAYOUT_FRAGMENTRATING);
    layoutIds.put(R.layout.fragment_recorder, LAYOUT_FRAGMENTRECORDER);
    layoutIds.put(R.layout.fragment_recorder_list, LAYOUT_FRAGMENTRECORDERLIST);
    layoutIds.put(R.layout.fragment_rename_dialog, LAYOUT_FRAGMENTRENAMEDIALOG);
    layoutIds.put(R.layout.fragment_test, LAYOUT_FRAGMENTTEST);
    layoutIds.put(R.layout.fragment_theme_layout, LAYOUT_FRAGMENTTHEMELAYOUT);
    layoutIds.put(R.layout.fragment_track_list, LAYOUT_FRAGMENTTRACKLIST);
    layoutIds.put(R.layout.fragment_trim, LAYOUT_FRAGMENTTRIM);
    layoutIds.put(R.layout.fragment_trim_song, LAYOUT_FRAGMENTTRIMSONG);
    layoutIds.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    layoutIds.put(R.layout.genre_option, LAYOUT_GENREOPTION);
    layoutIds.put(R.layout.item_list_adapter, LAYOUT_ITEMLISTADAPTER);
    layoutIds.put(R.layout.item_playlist_selection, LAYOUT_ITEMPLAYLISTSELECTION);
    layoutIds.put(R.layout.layout_rating, LAYOUT_LAYOUTRATING);
    layoutIds.put(R.layout.layout_rating_stars, LAYOUT_LAYOUTRATINGSTARS);
    layoutIds.put(R.layout.layout_viewpager, LAYOUT_LAYOUTVIEWPAGER);
    layoutIds.put(R.layout.lyrics_layout, LAYOUT_LYRICSLAYOUT);
    layoutIds.put(R.layout.menu_artist_item, LAYOUT_MENUARTISTITEM);
    layoutIds.put(R.layout.menu_genre, LAYOUT_MENUGENRE);
    layoutIds.put(R.layout.menu_queue, LAYOUT_MENUQUEUE);
    layoutIds.put(R.layout.menu_queue_item, LAYOUT_MENUQUEUEITEM);
    layoutIds.put(R.layout.menu_queue_item_main, LAYOUT_MENUQUEUEITEMMAIN);
    layoutIds.put(R.layout.notification_layout, LAYOUT_NOTIFICATIONLAYOUT);
    layoutIds.put(R.layout.play_list, LAYOUT_PLAYLIST);
    layoutIds.put(R.layout.play_list_option, LAYOUT_PLAYLISTOPTION);
    layoutIds.put(R.layout.playing_dialog, LAYOUT_PLAYINGDIALOG);
    layoutIds.put(R.layout.playlist_item_option, LAYOUT_PLAYLISTITEMOPTION);
    layoutIds.put(R.layout.progress_dialog, LAYOUT_PROGRESSDIALOG);
    layoutIds.put(R.layout.recording_popup, LAYOUT_RECORDINGPOPUP);
    layoutIds.put(R.layout.remove_ad_layout, LAYOUT_REMOVEADLAYOUT);
    layoutIds.put(R.layout.sleep_timer_layout, LAYOUT_SLEEPTIMERLAYOUT);
    layoutIds.put(R.layout.song_bottom_dialog, LAYOUT_SONGBOTTOMDIALOG);
    layoutIds.put(R.layout.song_popup, LAYOUT_SONGPOPUP);
    layoutIds.put(R.layout.spinner_layout, LAYOUT_SPINNERLAYOUT);
    layoutIds.put(R.layout.tab_layout, LAYOUT_TABLAYOUT);
    layoutIds.put(R.layout.track_option, LAYOUT_TRACKOPTION);
    // Last of the 87 puts. This table, the constants and the switch cases are all keyed by the
    // same numbers, so adding a layout means touching all three plus LayoutTagMap.
    layoutIds.put(R.layout.whats_new_layout, LAYOUT_WHATSNEWLAYOUT);
  }

  /**
   * Builds the binding for internal numbers 1 to 50. Each case accepts only the exact tag string
   * "layout/<name>_0" on the root view. Because equals is called on the string literal, a tag that
   * is not a String, or a String for another layout, fails the test. A number with no case here
   * falls through to null.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The switch runs on the internal number from layoutIds; raw resource ids never reach this
    // method.
    switch(internalId) {
      case  LAYOUT_ACTIVITYBLACKWHITESKIN: {
        // The "_0" form of the tag is the same key LayoutTagMap stores, so renaming a layout means
        // changing both strings together or getLayoutId and this check disagree.
        if ("layout/activity_black_white_skin_0".equals(tag)) {
          return new ActivityBlackWhiteSkinBindingImpl(component, view);
        }
        // Reached when the tag is non-null, since getDataBinder has already rejected null, but
        // differs from the expected string. String concatenation puts String.valueOf(tag) into the
        // message, so any object type can be reported.
        throw new IllegalArgumentException("The tag for activity_black_white_skin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCASSETTESKIN: {
        if ("layout/activity_cassette_skin_0".equals(tag)) {
          return new ActivityCassetteSkinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cassette_skin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEFAULTSONG: {
        if ("layout/activity_default_song_0".equals(tag)) {
          return new ActivityDefaultSongBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_default_song is invalid. Received: " + tag);
      }
      // activity_edit_info is constructed as EditSongBinding. The class chosen in each case is the
      // concrete type handed back for that layout, so swapping it here changes what every lookup
      // of this layout returns.
      case  LAYOUT_ACTIVITYEDITINFO: {
        if ("layout/activity_edit_info_0".equals(tag)) {
          return new EditSongBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOME: {
        if ("layout/activity_home_0".equals(tag)) {
          // activity_home is constructed as MainActivityBindingImpl, not a class named after the
          // layout. Always go by the case body when finding which class serves a layout.
          return new MainActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIPODSKIN: {
        if ("layout/activity_ipod_skin_0".equals(tag)) {
          return new ActivityIpodSkinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ipod_skin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYITEMLIST: {
        if ("layout/activity_item_list_0".equals(tag)) {
          // activity_item_list gets FolderItemBinding2, while adapter_music_item further down gets
          // FolderItemBinding. These are two separate classes, so editing one does not affect the
          // other layout.
          return new FolderItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_item_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREDSKIN: {
        if ("layout/activity_red_skin_0".equals(tag)) {
          return new ActivityRedSkinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_red_skin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRETROSONG: {
        if ("layout/activity_retro_song_0".equals(tag)) {
          return new ActivityRetroSongBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_retro_song is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSECONDSKIN: {
        if ("layout/activity_second_skin_0".equals(tag)) {
          return new ActivitySecondSkinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_second_skin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGS: {
        if ("layout/activity_settings_0".equals(tag)) {
          return new ActivitySettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIMPLESKIN: {
        if ("layout/activity_simple_skin_0".equals(tag)) {
          return new ActivitySimpleSkinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_simple_skin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPECTRUMSKIN: {
        if ("layout/activity_spectrum_skin_0".equals(tag)) {
          return new ActivitySpectrumSkinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_spectrum_skin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWAVESKIN: {
        if ("layout/activity_wave_skin_0".equals(tag)) {
          return new ActivityWaveSkinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wave_skin is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERAPPTHEME: {
        if ("layout/adapter_app_theme_0".equals(tag)) {
          return new GridItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_app_theme is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERFOLDERS: {
        if ("layout/adapter_folders_0".equals(tag)) {
          return new AlbumOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_folders is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERFONTLANG: {
        if ("layout/adapter_font_lang_0".equals(tag)) {
          return new CheckableItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_font_lang is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERIPODSKINSONGITEM: {
        if ("layout/adapter_ipod_skin_song_item_0".equals(tag)) {
          return new AlbumItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_ipod_skin_song_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERMUSICITEM: {
        if ("layout/adapter_music_item_0".equals(tag)) {
          // adapter_music_item is the layout served by FolderItemBinding; compare
          // activity_item_list above, which uses FolderItemBinding2.
          return new FolderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_music_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERMUSICSKIN: {
        if ("layout/adapter_music_skin_0".equals(tag)) {
          return new SelectableItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_music_skin is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERQUEUELIST: {
        if ("layout/adapter_queue_list_0".equals(tag)) {
          return new AdapterQueueListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_queue_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERRECORDLIST: {
        if ("layout/adapter_record_list_0".equals(tag)) {
          // adapter_record_list gets SongItemBinding, while adapter_song_item_retro below gets
          // SongItemBindingImpl. The similar names belong to two distinct layouts.
          return new SongItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_record_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERREDSKINSONGITEM: {
        if ("layout/adapter_red_skin_song_item_0".equals(tag)) {
          // adapter_red_skin_song_item gets AlbumArtBindingImpl, and adapter_song_item a few cases
          // later gets AlbumArtBinding. Keep the pairing straight when changing either layout.
          return new AlbumArtBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_red_skin_song_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERRETROSKINSONGITEM: {
        if ("layout/adapter_retro_skin_song_item_0".equals(tag)) {
          return new AdapterRetroSkinSongItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_retro_skin_song_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERSONGITEM: {
        if ("layout/adapter_song_item_0".equals(tag)) {
          // adapter_song_item is served by AlbumArtBinding, the non-Impl class of the pair noted
          // above.
          return new AlbumArtBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_song_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERSONGITEMRETRO: {
        if ("layout/adapter_song_item_retro_0".equals(tag)) {
          return new SongItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_song_item_retro is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERSPECTRUMSKINSONGITEM: {
        if ("layout/adapter_spectrum_skin_song_item_0".equals(tag)) {
          return new AdapterSpectrumSkinSongItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_spectrum_skin_song_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERTRACKS: {
        if ("layout/adapter_tracks_0".equals(tag)) {
          return new ItemTrackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_tracks is invalid. Received: " + tag);
      }
      case  LAYOUT_ALBUMOPTION: {
        if ("layout/album_option_0".equals(tag)) {
          return new SortRadioBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for album_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ALBUMSITEMOPTION: {
        if ("layout/albums_item_option_0".equals(tag)) {
          return new SixLabelScrollBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for albums_item_option is invalid. Received: " + tag);
      }
      case  LAYOUT_APPEXITLAYOUT: {
        if ("layout/app_exit_layout_0".equals(tag)) {
          return new ActionDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_exit_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ARTISTITEMOPTION: {
        if ("layout/artist_item_option_0".equals(tag)) {
          // artist_item_option gets ScrollOptionsBinding2, while menu_artist_item in the second
          // group gets ScrollOptionsBinding.
          return new ScrollOptionsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for artist_item_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ARTISTOPTION: {
        if ("layout/artist_option_0".equals(tag)) {
          return new ArtistCheckboxBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for artist_option is invalid. Received: " + tag);
      }
      case  LAYOUT_CASSETLAYOUT: {
        if ("layout/casset_layout_0".equals(tag)) {
          return new CassetLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for casset_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKEDSPINNERLAYOUT: {
        if ("layout/checked_spinner_layout_0".equals(tag)) {
          return new CheckedItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checked_spinner_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMALERTDIALOG: {
        if ("layout/custom_alert_dialog_0".equals(tag)) {
          return new FourTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_alert_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMALERTDIALOGWITHIMAGE: {
        if ("layout/custom_alert_dialog_with_image_0".equals(tag)) {
          return new CustomAlertDialogWithImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_alert_dialog_with_image is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMTOAST: {
        if ("layout/custom_toast_0".equals(tag)) {
          return new ToastBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_toast is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPLAYLIST: {
        if ("layout/dialog_playlist_0".equals(tag)) {
          return new InputDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_playlist is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPLAYLISTSELECTION: {
        if ("layout/dialog_playlist_selection_0".equals(tag)) {
          return new DialogPlaylistSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_playlist_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSCANMEDIA: {
        if ("layout/dialog_scan_media_0".equals(tag)) {
          return new ItemProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_scan_media is invalid. Received: " + tag);
      }
      case  LAYOUT_DRIVEMODESCREENLAYOUT: {
        if ("layout/drive_mode_screen_layout_0".equals(tag)) {
          return new PlaybackControlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for drive_mode_screen_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLDERLISTLAYOUT: {
        if ("layout/folder_list_layout_0".equals(tag)) {
          // folder_list_layout gets SongListBinding2. fragment_track_list uses SongListBinding3
          // and play_list uses SongListBindingImpl, both in the second switch, so three layouts
          // share this stem with three different classes.
          return new SongListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for folder_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAPPLANGFONT: {
        if ("layout/fragment_app_lang_font_0".equals(tag)) {
          return new ListDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_app_lang_font is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUDIO: {
        if ("layout/fragment_audio_0".equals(tag)) {
          return new PlaylistEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUDIOLIST: {
        if ("layout/fragment_audio_list_0".equals(tag)) {
          return new AdLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEQUALIZER: {
        if ("layout/fragment_equalizer_0".equals(tag)) {
          return new FragmentEqualizerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_equalizer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFOLDER: {
        if ("layout/fragment_folder_0".equals(tag)) {
          // fragment_folder gets ToolbarBindingImpl2. fragment_rating and remove_ad_layout use
          // ToolbarBinding and ToolbarBindingImpl, both in the second switch.
          return new ToolbarBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_folder is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLAYER: {
        if ("layout/fragment_player_0".equals(tag)) {
          return new ListRefreshBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUEUELIST: {
        if ("layout/fragment_queue_list_0".equals(tag)) {
          // Last case of this method, matching internal number 50. A new layout numbered 51 or
          // higher must go into internalGetViewDataBinding1 instead.
          return new FragmentQueueListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_queue_list is invalid. Received: " + tag);
      }
    }
    // Only reached for a number with no case in this switch; getDataBinder returns this null
    // unchanged.
    return null;
  }

  /**
   * Same contract as internalGetViewDataBinding0, but for internal numbers 51 to 87. getDataBinder
   * sends no number below 51 here, because (n - 1) / 50 is 0 for every n up to 50.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_FRAGMENTRATING: {
        if ("layout/fragment_rating_0".equals(tag)) {
          // fragment_rating, number 51, is the first case here and is built as ToolbarBinding; see
          // fragment_folder and remove_ad_layout for the other two toolbar-named classes.
          return new ToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rating is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECORDER: {
        if ("layout/fragment_recorder_0".equals(tag)) {
          return new RecorderLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recorder is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECORDERLIST: {
        if ("layout/fragment_recorder_list_0".equals(tag)) {
          return new PlaylistBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recorder_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRENAMEDIALOG: {
        if ("layout/fragment_rename_dialog_0".equals(tag)) {
          return new RecordNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rename_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTEST: {
        if ("layout/fragment_test_0".equals(tag)) {
          return new TextInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTHEMELAYOUT: {
        if ("layout/fragment_theme_layout_0".equals(tag)) {
          return new DialogOkayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_theme_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRACKLIST: {
        if ("layout/fragment_track_list_0".equals(tag)) {
          // fragment_track_list gets SongListBinding3; folder_list_layout in the first switch uses
          // SongListBinding2.
          return new SongListBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_track_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRIM: {
        if ("layout/fragment_trim_0".equals(tag)) {
          return new AudioTrimBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trim is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRIMSONG: {
        if ("layout/fragment_trim_song_0".equals(tag)) {
          return new TrimBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trim_song is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEW: {
        if ("layout/fragment_web_view_0".equals(tag)) {
          return new WebPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_GENREOPTION: {
        if ("layout/genre_option_0".equals(tag)) {
          return new SortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for genre_option is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLISTADAPTER: {
        if ("layout/item_list_adapter_0".equals(tag)) {
          return new ImageTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_adapter is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPLAYLISTSELECTION: {
        if ("layout/item_playlist_selection_0".equals(tag)) {
          // item_playlist_selection gets MediumTextBinding2, while spinner_layout below gets
          // MediumTextBinding.
          return new MediumTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_playlist_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRATING: {
        if ("layout/layout_rating_0".equals(tag)) {
          return new StarRatingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_rating is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRATINGSTARS: {
        if ("layout/layout_rating_stars_0".equals(tag)) {
          return new RadioGroupBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_rating_stars is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIEWPAGER: {
        if ("layout/layout_viewpager_0".equals(tag)) {
          return new ViewPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_viewpager is invalid. Received: " + tag);
      }
      case  LAYOUT_LYRICSLAYOUT: {
        if ("layout/lyrics_layout_0".equals(tag)) {
          return new PlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lyrics_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUARTISTITEM: {
        if ("layout/menu_artist_item_0".equals(tag)) {
          // menu_artist_item gets ScrollOptionsBinding; artist_item_option in the first switch
          // uses ScrollOptionsBinding2.
          return new ScrollOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_artist_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUGENRE: {
        if ("layout/menu_genre_0".equals(tag)) {
          return new ScrollTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_genre is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUQUEUE: {
        if ("layout/menu_queue_0".equals(tag)) {
          return new SortOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_queue is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUQUEUEITEM: {
        if ("layout/menu_queue_item_0".equals(tag)) {
          return new DialogOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_queue_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUQUEUEITEMMAIN: {
        if ("layout/menu_queue_item_main_0".equals(tag)) {
          return new ScrollButtonsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_queue_item_main is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTIFICATIONLAYOUT: {
        if ("layout/notification_layout_0".equals(tag)) {
          return new DialogInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYLIST: {
        if ("layout/play_list_0".equals(tag)) {
          // play_list gets SongListBindingImpl, the third class of the SongList family alongside
          // SongListBinding2 and SongListBinding3.
          return new SongListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for play_list is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYLISTOPTION: {
        if ("layout/play_list_option_0".equals(tag)) {
          // play_list_option gets SortDialogBindingImpl, while track_option near the end gets
          // SortDialogBinding.
          return new SortDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for play_list_option is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYINGDIALOG: {
        if ("layout/playing_dialog_0".equals(tag)) {
          return new MiniPlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playing_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_PLAYLISTITEMOPTION: {
        if ("layout/playlist_item_option_0".equals(tag)) {
          return new OptionListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playlist_item_option is invalid. Received: " + tag);
      }
      case  LAYOUT_PROGRESSDIALOG: {
        if ("layout/progress_dialog_0".equals(tag)) {
          return new SingleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for progress_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_RECORDINGPOPUP: {
        if ("layout/recording_popup_0".equals(tag)) {
          return new SettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recording_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_REMOVEADLAYOUT: {
        if ("layout/remove_ad_layout_0".equals(tag)) {
          // remove_ad_layout gets ToolbarBindingImpl, distinct from ToolbarBinding for
          // fragment_rating and ToolbarBindingImpl2 for fragment_folder.
          return new ToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for remove_ad_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SLEEPTIMERLAYOUT: {
        if ("layout/sleep_timer_layout_0".equals(tag)) {
          return new SleepTimerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for sleep_timer_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SONGBOTTOMDIALOG: {
        if ("layout/song_bottom_dialog_0".equals(tag)) {
          return new MenuOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for song_bottom_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SONGPOPUP: {
        if ("layout/song_popup_0".equals(tag)) {
          return new SongDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for song_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_SPINNERLAYOUT: {
        if ("layout/spinner_layout_0".equals(tag)) {
          // spinner_layout is served by MediumTextBinding; item_playlist_selection above uses
          // MediumTextBinding2.
          return new MediumTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for spinner_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLAYOUT: {
        if ("layout/tab_layout_0".equals(tag)) {
          return new TabbedPagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tab_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TRACKOPTION: {
        if ("layout/track_option_0".equals(tag)) {
          // track_option is served by SortDialogBinding, the non-Impl class paired with
          // play_list_option.
          return new SortDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for track_option is invalid. Received: " + tag);
      }
      case  LAYOUT_WHATSNEWLAYOUT: {
        if ("layout/whats_new_layout_0".equals(tag)) {
          // whats_new_layout, number 87, is the last case of either switch and is built as
          // WebBindingImpl.
          return new WebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for whats_new_layout is invalid. Received: " + tag);
      }
    }
    // The group arithmetic sends numbers 51 to 100 here, but only 51 to 87 have cases. Since
    // layoutIds holds no number above 87, this null is reached only if that table and the switch
    // drift apart.
    return null;
  }

  /**
   * Returns further mappers the data-binding runtime also consults for lookups this class cannot
   * answer. It creates one new DataBinderMapperImpl from the base adapters library on each call,
   * in a list sized for that single element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the binding for a single root view. It maps the resource id to an internal number,
   * rejects a view with no tag, picks the group and lets the group method check the tag and
   * construct the binding. An id missing from layoutIds gives 0, which skips straight to null
   * without reading the view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, which is why the constants start at 1 and
    // why the test below uses > 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the group method compares the same object that
      // passed the null check.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is reported here as a plain RuntimeException before any case runs. A tag
        // that is present but wrong is reported later by the group method as
        // IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50 per lookup method
      int indexInCategory = (localizedLayoutId - 1) / 50;
      // Worked example: fragment_equalizer is 47, and (47 - 1) / 50 = 0 selects case 0. play_list
      // is 74, and 73 / 50 = 1 selects case 1. Integer division truncates, so each group covers 50
      // consecutive numbers.
      switch(indexInCategory) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for resource ids absent from layoutIds and for any group index other than 0 or 1.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to the R.layout id it belongs to. A null tag and an
   * unrecognised tag both give 0, the same value layoutIds uses for "unknown".
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // LayoutTagMap is a nested class, so Java builds its map on the first call that touches it,
    // not when this class loads.
    Integer tmpVal = LayoutTagMap.layoutTags.get(tag);
    // The Integer is unboxed only after the null test. HashMap.get returns null for a missing key,
    // and unboxing that null directly would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a binding spread over several root views. It reads the layout's tag from the first
   * element of views only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] access below, which would throw on a null array or a zero-length array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id translation as the single-view overload; 0 means the id is not in layoutIds
    // and the tag is never read.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // As in the single-view overload, a first view without a tag is rejected with
      // RuntimeException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a binding-variable id into its name through BrIdNames. An id with no entry gives null,
   * because SparseArray.get returns null for a missing key, and the first call is what loads
   * BrIdNames.
   */
  @Override
  public String convertBrIdToString(int localId) {
      String tmpVal = BrIdNames.names.get(localId);
      return tmpVal;
  }

  /**
   * Binding-variable names keyed by integer ids 0 to 28 without gaps. Being a nested class, it is
   * initialised only when convertBrIdToString first reads it.
   */
  private static class BrIdNames {
    /**
     * Capacity 30 covers the 29 entries put below, so the static block fills it without the array
     * growing.
     */
    static final SparseArray<String> names = new SparseArray<String>(30);

    static {
      // Id 0 is "_all", the name data binding uses for a change that affects every property; real
      // variable names start at 1.
      names.put(0, "_all");
      names.put(1, "formatedProgress");
      names.put(2, "handler");
      names.put(3, "clickHandler");
      names.put(4, "isUnlocked");
      names.put(5, "isRecorderSelected");
      names.put(6, "isPurchased");
      names.put(7, "percent");
      names.put(8, "isPlayerSelected");
      names.put(9, "isRecording");
      names.put(10, "isTimerSet");
      names.put(11, "isSearch");
      names.put(12, "formatedDuration");
      names.put(13, "startedRecording");
      names.put(14, "isSearchOn");
      names.put(15, "isTrimAndJoin");
      // Worked example: convertBrIdToString(16) returns "song", while convertBrIdToString(29)
      // returns null because no entry is put for 29.
      names.put(16, "song");
      names.put(17, "isPlaying");
      names.put(18, "isShuffleOn");
      names.put(19, "repeatValue");
      names.put(20, "isTrimming");
      names.put(21, "isEmpty");
      names.put(22, "currentTime");
      names.put(23, "listTitle");
      names.put(24, "isLongPressed");
      names.put(25, "isLowEndDevice");
      names.put(26, "isGridView");
      names.put(27, "progress");
      // Highest id in the table. A new variable name needs its id added here, or
      // convertBrIdToString returns null for it.
      names.put(28, "isFavorite");
    }
  }

  /**
   * Reverse of the tag checks in the switch methods. Each key is the same "layout/<name>_0" string
   * a case compares against, and each value is the layout's R.layout id. As a nested class, the
   * 87-entry map is built only when getLayoutId first runs.
   */
  private static class LayoutTagMap {
    /**
     * All reads of this map go through getLayoutId; the initial capacity passed matches the number
     * of layouts.
     */
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(87);

    static {
      // Worked example: getLayoutId("layout/activity_black_white_skin_0") returns
      // R.layout.activity_black_white_skin. Passing that id to getDataBinder leads back to
      // internal number 1 and ActivityBlackWhiteSkinBindingImpl.
      layoutTags.put("layout/activity_black_white_skin_0", R.layout.activity_black_white_skin);
      layoutTags.put("layout/activity_cassette_skin_0", R.layout.activity_cassette_skin);
      layoutTags.put("layout/activity_default_song_0", R.layout.activity_default_song);
      layoutTags.put("layout/activity_edit_info_0", R.layout.activity_edit_info);
      layoutTags.put("layout/activity_home_0", R.layout.activity_home);
      layoutTags.put("layout/activity_ipod_skin_0", R.layout.activity_ipod_skin);
      layoutTags.put("layout/activity_item_list_0", R.layout.activity_item_list);
      layoutTags.put("layout/activity_red_skin_0", R.layout.activity_red_skin);
      layoutTags.put("layout/activity_retro_song_0", R.layout.activity_retro_song);
      layoutTags.put("layout/activity_second_skin_0", R.layout.activity_second_skin);
      layoutTags.put("layout/activity_settings_0", R.layout.activity_settings);
      layoutTags.put("layout/activity_simple_skin_0", R.layout.activity_simple_skin);
      layoutTags.put("layout/activity_spectrum_skin_0", R.layout.activity_spectrum_skin);
      layoutTags.put("layout/activity_wave_skin_0", R.layout.activity_wave_skin);
      layoutTags.put("layout/adapter_app_theme_0", R.layout.adapter_app_theme);
      layoutTags.put("layout/adapter_folders_0", R.layout.adapter_folders);
      layoutTags.put("layout/adapter_font_lang_0", R.layout.adapter_font_lang);
      layoutTags.put("layout/adapter_ipod_skin_song_item_0", R.layout.adapter_ipod_skin_song_item);
      layoutTags.put("layout/adapter_music_item_0", R.layout.adapter_music_item);
      layoutTags.put("layout/adapter_music_skin_0", R.layout.adapter_music_skin);
      layoutTags.put("layout/adapter_queue_list_0", R.layout.adapter_queue_list);
      layoutTags.put("layout/adapter_record_list_0", R.layout.adapter_record_list);
      layoutTags.put("layout/adapter_red_skin_song_item_0", R.layout.adapter_red_skin_song_item);
      layoutTags.put("layout/adapter_retro_skin_song_item_0", R.layout.adapter_retro_skin_song_item);
      layoutTags.put("layout/adapter_song_item_0", R.layout.adapter_song_item);
      layoutTags.put("layout/adapter_song_item_retro_0", R.layout.adapter_song_item_retro);
      layoutTags.put("layout/adapter_spectrum_skin_song_item_0", R.layout.adapter_spectrum_skin_song_item);
      layoutTags.put("layout/adapter_tracks_0", R.layout.adapter_tracks);
      layoutTags.put("layout/album_option_0", R.layout.album_option);
      layoutTags.put("layout/albums_item_option_0", R.layout.albums_item_option);
      layoutTags.put("layout/app_exit_layout_0", R.layout.app_exit_layout);
      layoutTags.put("layout/artist_item_option_0", R.layout.artist_item_option);
      layoutTags.put("layout/artist_option_0", R.layout.artist_option);
      layoutTags.put("layout/casset_layout_0", R.layout.casset_layout);
      layoutTags.put("layout/checked_spinner_layout_0", R.layout.checked_spinner_layout);
      layoutTags.put("layout/custom_alert_dialog_0", R.layout.custom_alert_dialog);
      layoutTags.put("layout/custom_alert_dialog_with_image_0", R.layout.custom_alert_dialog_with_image);
      layoutTags.put("layout/custom_toast_0", R.layout.custom_toast);
      layoutTags.put("layout/dialog_playlist_0", R.layout.dialog_playlist);
      layoutTags.put("layout/dialog_playlist_selection_0", R.layout.dialog_playlist_selection);
      layoutTags.put("layout/dialog_scan_media_0", R.layout.dialog_scan_media);
      layoutTags.put("layout/drive_mode_screen_layout_0", R.layout.drive_mode_screen_layout);
      layoutTags.put("layout/folder_list_layout_0", R.layout.folder_list_layout);
      layoutTags.put("layout/fragment_app_lang_font_0", R.layout.fragment_app_lang_font);
      layoutTags.put("layout/fragment_audio_0", R.layout.fragment_audio);
      layoutTags.put("layout/fragment_audio_list_0", R.layout.fragment_audio_list);
      layoutTags.put("layout/fragment_equalizer_0", R.layout.fragment_equalizer);
      layoutTags.put("layout/fragment_folder_0", R.layout.fragment_folder);
      layoutTags.put("layout/fragment_player_0", R.layout.fragment_player);
      layoutTags.put("layout/fragment_queue_list_0", R.layout.fragment_queue_list);
      layoutTags.put("layout/fragment_rating_0", R.layout.fragment_rating);
      layoutTags.put("layout/fragment_recorder_0", R.layout.fragment_recorder);
      layoutTags.put("layout/fragment_recorder_list_0", R.layout.fragment_recorder_list);
      layoutTags.put("layout/fragment_rename_dialog_0", R.layout.fragment_rename_dialog);
      layoutTags.put("layout/fragment_test_0", R.layout.fragment_test);
      layoutTags.put("layout/fragment_theme_layout_0", R.layout.fragment_theme_layout);
      layoutTags.put("layout/fragment_track_list_0", R.layout.fragment_track_list);
      layoutTags.put("layout/fragment_trim_0", R.layout.fragment_trim);
      layoutTags.put("layout/fragment_trim_song_0", R.layout.fragment_trim_song);
      layoutTags.put("layout/fragment_web_view_0", R.layout.fragment_web_view);
      layoutTags.put("layout/genre_option_0", R.layout.genre_option);
      layoutTags.put("layout/item_list_adapter_0", R.layout.item_list_adapter);
      layoutTags.put("layout/item_playlist_selection_0", R.layout.item_playlist_selection);
      layoutTags.put("layout/layout_rating_0", R.layout.layout_rating);
      layoutTags.put("layout/layout_rating_stars_0", R.layout.layout_rating_stars);
      layoutTags.put("layout/layout_viewpager_0", R.layout.layout_viewpager);
      layoutTags.put("layout/lyrics_layout_0", R.layout.lyrics_layout);
      layoutTags.put("layout/menu_artist_item_0", R.layout.menu_artist_item);
      layoutTags.put("layout/menu_genre_0", R.layout.menu_genre);
      layoutTags.put("layout/menu_queue_0", R.layout.menu_queue);
      layoutTags.put("layout/menu_queue_item_0", R.layout.menu_queue_item);
      layoutTags.put("layout/menu_queue_item_main_0", R.layout.menu_queue_item_main);
      layoutTags.put("layout/notification_layout_0", R.layout.notification_layout);
      layoutTags.put("layout/play_list_0", R.layout.play_list);
      layoutTags.put("layout/play_list_option_0", R.layout.play_list_option);
      layoutTags.put("layout/playing_dialog_0", R.layout.playing_dialog);
      layoutTags.put("layout/playlist_item_option_0", R.layout.playlist_item_option);
      layoutTags.put("layout/progress_dialog_0", R.layout.progress_dialog);
      layoutTags.put("layout/recording_popup_0", R.layout.recording_popup);
      layoutTags.put("layout/remove_ad_layout_0", R.layout.remove_ad_layout);
      layoutTags.put("layout/sleep_timer_layout_0", R.layout.sleep_timer_layout);
      layoutTags.put("layout/song_bottom_dialog_0", R.layout.song_bottom_dialog);
      layoutTags.put("layout/song_popup_0", R.layout.song_popup);
      layoutTags.put("layout/spinner_layout_0", R.layout.spinner_layout);
      layoutTags.put("layout/tab_layout_0", R.layout.tab_layout);
      layoutTags.put("layout/track_option_0", R.layout.track_option);
      // Last entry. A key added here without matching entries in layoutIds and a switch case lets
      // getLayoutId report a layout for which getDataBinder then returns null.
      layoutTags.put("layout/whats_new_layout_0", R.layout.whats_new_layout);
    }
  }
}
