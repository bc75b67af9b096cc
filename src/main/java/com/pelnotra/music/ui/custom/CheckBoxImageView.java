/*
 * Image view that acts as a checkbox. It shows checkedImageRes or defImageRes according to
 * checked, flips that state on each click, and reports the new value to an optional listener. The
 * starting images and state come from XML attributes read in init.
 */
package com.pelnotra.music.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelnotra.music.AdStyleables;

public class CheckBoxImageView extends AppCompatImageView implements View.OnClickListener {
    int defImageRes;
    int checkedImageRes;
    boolean checked;
    OnCheckedChangeListener onCheckedChangeListener;

    /**
     * This constructor skips init, so no click listener is set and both image resources stay 0.
     */
    public CheckBoxImageView(Context context) {
        super(context);
    }

    public CheckBoxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, -1);
    }

    public CheckBoxImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray styledAttributes;
        // -1 is passed by the two-argument constructor to mean no default style, which selects the
        // overload without style arguments.
        if (defStyle != -1) {
            styledAttributes = getContext().obtainStyledAttributes(attrs, AdStyleables.CheckBoxImageView,
                    defStyle, 0);
        } else {
            styledAttributes = getContext().obtainStyledAttributes(attrs, AdStyleables.CheckBoxImageView);
        }
        // attribute indices within the CheckBoxImageView styleable
        defImageRes = styledAttributes.getResourceId(2, 0);
        checkedImageRes = styledAttributes.getResourceId(1, 0);
        checked = styledAttributes.getBoolean(0, false);

        // The TypedArray is recycled after its values are read and must not be used afterwards.
        styledAttributes.recycle();

        setImageResource(checked ? checkedImageRes : defImageRes);
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onClick(View v) {
        checked = !checked;
        setImageResource(checked ? checkedImageRes : defImageRes);
        // Notifies the listener, if one has been set.
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    /**
     * Updates the image without calling the listener; only onClick notifies it.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        setImageResource(checked ? checkedImageRes : defImageRes);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View v, boolean checked);
    }

}
