/*
 * Abstract binding for a song list screen: a RecyclerView with a drag scroll bar, a title, a
 * count, a search input, three images, a divider and a container layout. Two bindable variables,
 * enabled and clickListener, are declared here and set through abstract setters that a concrete
 * subclass implements. The constructor keeps the views that callers reach as public final fields,
 * so code can use them directly without looking them up by id.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class SongListBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected java.lang.Boolean enabled;
    /**
     * Like enabled above, this stays null until the subclass's setter stores a value.
     */
    @Bindable
    protected android.view.View.OnClickListener clickListener;
    @NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView primaryImage;
    @NonNull
    public final com.pelnotra.music.ui.custom.alphabetScrollView.DragScrollBar scrollBar;
    @NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView secondaryImage;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView tertiaryImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText searchInput;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView countText;
    @NonNull
    public final android.widget.RelativeLayout containerLayout;

    /**
     * The parameter order must match the arguments a subclass passes to super. Fields are assigned
     * by name, so the field declaration order has no effect.
     */
    protected SongListBinding(Object bindingComponent, View root_, int localFieldCount
        , com.pelnotra.music.ui.custom.WrapperImageView primaryImage
        , com.pelnotra.music.ui.custom.alphabetScrollView.DragScrollBar scrollBar
        , com.pelnotra.music.ui.custom.WrapperImageView secondaryImage
        , android.view.View divider
        , androidx.appcompat.widget.AppCompatTextView labelText
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.pelnotra.music.ui.custom.WrapperImageView tertiaryImage
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatEditText searchInput
        , androidx.appcompat.widget.AppCompatTextView countText
        , android.widget.RelativeLayout containerLayout
        ) {
        // localFieldCount tells ViewDataBinding how many observable local fields the subclass
        // tracks.
        super(bindingComponent, root_, localFieldCount);
        this.primaryImage = primaryImage;
        this.scrollBar = scrollBar;
        this.secondaryImage = secondaryImage;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.tertiaryImage = tertiaryImage;
        this.titleText = titleText;
        this.searchInput = searchInput;
        this.countText = countText;
        this.containerLayout = containerLayout;
    }
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    /**
     * Takes a boxed Boolean, so null is an accepted value alongside true and false.
     */
    public abstract void setEnabled(@Nullable java.lang.Boolean Enabled);

}
