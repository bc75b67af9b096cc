/*
 * Binds the main screen's four toolbar buttons to one click listener, chooses the grid or list
 * icon for the toggle from listMode, and applies a font to the title. Pending work is kept as bits
 * in mDirtyFlags: 0x1 for a new listener, 0x2 for a new list mode, 0x20 for a full refresh from
 * invalidateAll. executeBindings copies and clears the bits under the lock, then runs each step
 * whose mask matches: the listener step on 0x21, the icon step on 0x22 and the font step on 0x20
 * only. The constructor ends with invalidateAll, so the first pass runs all three steps.
 */
package com.pelnotra.music.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.ui.custom.BottomPlayerView;
import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.ui.custom.admanager.AdView;
import com.pelnotra.music.util.FontHelper;

public class MainActivityBindingImpl extends MainActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These ids take indices 6 to 10; indices 0 to 5 hold the views whose tags the constructor
        // clears.
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.bottomStack, 7);
        sViewsWithIds.put(R.id.bottom_player_view, 8);
        sViewsWithIds.put(R.id.adView_container, 9);
        sViewsWithIds.put(R.id.fragment_container, 10);
    }

    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;
    private MainActivityBindingImpl.OnClickListenerImpl mClickListenerImpl;

    public MainActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 11 views from the inflated root, in the index order the private constructor
        // reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            // Set under the lock so a concurrent copy-and-clear in executeBindings cannot drop it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Changes made after this reset mark bits for the next pass.
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;
        Boolean listMode = mListMode;
        // Holds the toggle icon; it is filled in and used only when bit 0x2 or 0x20 is pending,
        // both under the 0x22 mask.
        Drawable androidxDatabindingViewDataBindingSafeUnboxListModeViewViewModeButtonAndroidGetDrawableViewModeButtonListListIconViewModeButtonAndroidGetDrawableViewModeButtonGridIcon = null;
        MainActivityBindingImpl.OnClickListenerImpl clickListenerImpl1 = null;

        // 0x21 runs this step on a new listener or a full refresh but not on a list-mode change
        // alone.
        if ((dirtyFlags & 0x21L) != 0) {



                // A null listener leaves the wrapper null, which clears the handlers on all four
                // buttons.
                if (clickListener != null) {
                    // reuse the cached wrapper for clickListener
                    clickListenerImpl1 = mClickListenerImpl;
                    if (mClickListenerImpl == null) {
                        clickListenerImpl1 = new OnClickListenerImpl();
                        mClickListenerImpl = clickListenerImpl1;
                    }
                    clickListenerImpl1 = clickListenerImpl1.setValue(clickListener);
                }
        }
        if ((dirtyFlags & 0x22L) != 0) {


                // read ListMode
                listMode = mListMode;
                // safeUnbox turns a null flag into false, so an unset list mode selects the grid
                // icon.
                boolean androidxDatabindingViewDataBindingSafeUnboxListMode = androidx.databinding.ViewDataBinding.safeUnbox(listMode);
            if((dirtyFlags & 0x22L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxListMode) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // listMode ? ic_list_icon : ic_grid_icon
                androidxDatabindingViewDataBindingSafeUnboxListModeViewViewModeButtonAndroidGetDrawableViewModeButtonListListIconViewModeButtonAndroidGetDrawableViewModeButtonGridIcon = androidxDatabindingViewDataBindingSafeUnboxListMode ? getDrawableFromResource(gridListToggle, R.drawable.ic_list_icon) : getDrawableFromResource(gridListToggle, R.drawable.ic_grid_icon);
        }
        // Example: after setListMode(true) alone, flags are 0x2, so 0x2 & 0x21 is zero and the
        // buttons keep their current handler.
        if ((dirtyFlags & 0x21L) != 0) {

            this.shuffleButton.setOnClickListener(clickListenerImpl1);
            this.gridListToggle.setOnClickListener(clickListenerImpl1);
            this.search.setOnClickListener(clickListenerImpl1);
            this.setting.setOnClickListener(clickListenerImpl1);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // The same example continues here: 0x2 & 0x22 is non-zero, so the toggle shows the
            // list icon.
            FontHelper.setSrcCompat(this.gridListToggle, androidxDatabindingViewDataBindingSafeUnboxListModeViewViewModeButtonAndroidGetDrawableViewModeButtonListListIconViewModeButtonAndroidGetDrawableViewModeButtonGridIcon);
        }
        // The title font depends on no variable, so it is set only on a full refresh.
        if ((dirtyFlags & 0x20L) != 0) {

            FontHelper.setFontType(this.titleText, this.titleText.getResources().getString(R.string.medium));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x20 falls inside both the 0x21 and 0x22 masks, so every
            // step runs.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 3 and 26 go to the listener and list-mode setters, which mark dirty bits; ids 5, 15
        // and 8 go to setRepeating, setCheckedState and setPlaying. Each listed id returns true,
        // and any other id returns false.
        boolean variableSet = true;
        if (3 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (26 == variableId) {
            setListMode((Boolean) variable);
        }
        else if (5 == variableId) {
            setRepeating((Boolean) variable);
        }
        else if (15 == variableId) {
            setCheckedState((Boolean) variable);
        }
        else if (8 == variableId) {
            setPlaying((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListMode(@Nullable Boolean listMode) {
        this.mListMode = listMode;
        synchronized (this) {
            // Marks only the icon step; the listeners and font are left as they are unless other
            // bits are pending.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setPlaying(@Nullable Boolean isPlaying) {
    }
    public void setRepeating(@Nullable Boolean isRepeating) {
    }
    public void setCheckedState(@Nullable Boolean isCheckedState) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so the local field count is 0 and this never
        // requests a rebind.
        return false;
    }

    private MainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AdView) bindings[9]
            , (RelativeLayout) bindings[0]
            , (BottomPlayerView) bindings[8]
            , (LinearLayout) bindings[7]
            , (FrameLayout) bindings[10]
            , (WrapperImageView) bindings[5]
            , (WrapperImageView) bindings[4]
            , (WrapperImageView) bindings[3]
            , (WrapperImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (RelativeLayout) bindings[6]
            );
        // Clears the tags on the views from indices 0 to 5, the ones not listed in sViewsWithIds.
        this.adViewContainer.setTag(null);
        this.shuffleButton.setTag(null);
        this.gridListToggle.setTag(null);
        this.search.setTag(null);
        this.setting.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which sets listeners, the toggle icon and the title font.
        invalidateAll();
    }
    /**
     * Forwards clicks to the stored listener; executeBindings installs it only after setValue has
     * received a non-null listener, so onClick always has a target.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
}
