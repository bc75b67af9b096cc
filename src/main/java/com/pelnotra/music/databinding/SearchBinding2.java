/*
 * Abstract base for a search screen layout. It exposes the ad view, title, result list, back,
 * search and clear buttons, the search container, the empty text, the query field and the hint
 * text as public final fields. It also declares three bindable values, visibility, enabled state
 * and a click listener, whose setters a subclass provides. The getters only read the protected
 * fields back, returning null until a setter has run.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.ui.custom.admanager.AdView;

public abstract class SearchBinding2 extends ViewDataBinding {

    /**
     * A boxed Boolean, so besides true and false it can be null, which is its value before
     * setVisible is called.
     */
    @Bindable
    protected Boolean visible;

    @Bindable
    protected Boolean enabled;

    @Bindable
    protected View.OnClickListener clickListener;

    @NonNull
    public final AdView adView;

    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final WrapperImageView backButton;
    @NonNull
    public final WrapperImageView searchIcon;
    @NonNull
    public final RelativeLayout searchContainer;

    @NonNull
    public final WrapperImageView clearButton;
    @NonNull
    public final AppCompatTextView emptyText;

    @NonNull
    public final AppCompatEditText queryInput;

    @NonNull
    public final AppCompatTextView hintText;


    /**
     * Of the fourteen views passed in, controls, searchDivider, searchBackground and
     * resultsContainer are not stored; the other ten each go to the field of the same name.
     */
    protected SearchBinding2(Object binder, View root, int index, AdView adView, RelativeLayout controls, View searchDivider,
                             WrapperImageView backButton, AppCompatTextView titleText,
                             WrapperImageView searchIcon, View searchBackground,
                             RelativeLayout searchContainer, RecyclerView resultList,
                             WrapperImageView clearButton, AppCompatTextView emptyText,
                             AppCompatEditText queryInput, AppCompatTextView hintText,
                             RelativeLayout resultsContainer) {
        super(binder, root, index);
        this.adView = adView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.searchIcon = searchIcon;
        this.searchContainer = searchContainer;
        this.resultList = resultList;
        this.clearButton = clearButton;
        this.emptyText = emptyText;
        this.queryInput = queryInput;
        this.hintText = hintText;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener listener);

    public abstract void setVisible(@Nullable Boolean visible);

    public abstract void setEnabled(@Nullable Boolean enabled);

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Nullable
    public Boolean getVisible() {
        return visible;
    }
}
