/*
 * Abstract base for a tabbed pager layout that stores its ViewPager and TabLayout as public final
 * fields; the controls view passed to the constructor is not kept.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {

    @NonNull
    public final ViewPager pager;
    @NonNull
    public final TabLayout tabs;

    protected TabPagerBinding(Object binder, View root, int index, View controls, ViewPager pager,
                              TabLayout tabs) {
        super(binder, root, index);
        this.pager = pager;
        this.tabs = tabs;
    }


}
