/*
 * An AppCompatImageView that adds only the constructor used for inflation from layout.
 */
package com.pelnotra.music.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class WrapperImageView extends AppCompatImageView {
    public WrapperImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
