/*
 * Holds five radio buttons in final public fields, set once by the constructor from a subclass.
 * StarRatingBinding uses this type for its included layout_rating_stars binding.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

public abstract class SortOptionsBinding2 extends ViewDataBinding {
  @NonNull
  public final RadioButton sortByTitle;
  @NonNull
  public final RadioButton sortByArtist;
  @NonNull
  public final AppCompatRadioButton sortByAlbum;
  @NonNull
  public final RadioButton sortByDate;
  @NonNull
  public final RadioButton sortByDuration;

  /**
   * Buttons are positional: title, artist, album, date and duration, with album typed as
   * AppCompatRadioButton.
   */
  protected SortOptionsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton sortByTitle, RadioButton sortByArtist, AppCompatRadioButton sortByAlbum,
      RadioButton sortByDate, RadioButton sortByDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sortByTitle = sortByTitle;
    this.sortByArtist = sortByArtist;
    this.sortByAlbum = sortByAlbum;
    this.sortByDate = sortByDate;
    this.sortByDuration = sortByDuration;
  }
}
