/*
 * Keeps a typed, final reference to the ViewPager of an inflated layout on top of ViewDataBinding.
 * A concrete subclass supplies the pager to the constructor along with the three base arguments.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/** Base binding for layout_viewpager: the pager is the root. */
public abstract class ViewPagerBindingBase extends ViewDataBinding {
    @NonNull
    public final ViewPager viewPager;

    protected ViewPagerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                   ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
    }
}
