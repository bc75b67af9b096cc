/*
 * Exposes three styleable attribute index arrays from the imported R class as public constants.
 */
package com.pelnotra.music;

import com.jvan.music.player.R;

public final class AdStyleables {
    public static final int[] AdView = R.styleable.AdView;
    public static final int[] CheckBoxImageView = R.styleable.CheckBoxImageView;
    public static final int[] CassetteLayout = R.styleable.CassetteLayout;
}
