/*
 * Binds a vertical menu of eight clickable option rows and nine text labels, under a LinearLayout
 * root, to one click-listener variable. With no id lookups, all 18 slots come from views that the
 * constructor untags. The eight option containers go to the MenuBindingBase base, and the nine
 * labels are kept in private fields. Setting the listener marks bit 0x1 and requests a rebind.
 * executeBindings attaches one shared ClickListenerWrapper to every option and, on a full rebind,
 * passes the medium string to FontHelper for each label.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class MenuOptionsBinding extends MenuBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        // A null id map means mapBindings locates no view by id, so each of the 18 slots must be a
        // view found through its tag.
        viewIds = null;
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final AppCompatTextView labelOne;
    @NonNull
    private final AppCompatTextView labelTwo;
    @NonNull
    private final AppCompatTextView labelThree;
    @NonNull
    private final AppCompatTextView labelFour;
    @NonNull
    private final AppCompatTextView labelFive;
    @NonNull
    private final AppCompatTextView labelSix;
    @NonNull
    private final AppCompatTextView labelSeven;
    @NonNull
    private final AppCompatTextView labelEight;
    @NonNull
    private final AppCompatTextView labelNine;
    private com.pelnotra.music.databinding.MenuOptionsBinding.ClickListenerWrapper clickWrapper;
    // dirty bits: 0x1 click listener, 0x2 full rebind
    private long dirtyFlags = -1;

    public MenuOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 covers slots 0 to 17; labelFive at slot 17 is the highest index read.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includedLayouts, viewIds));
    }

    ;

    private MenuOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The options occupy even slots 2 to 16, in the order the base constructor declares them
        // rather than in slot order. For example, slot 10 is passed first and slot 2 sixth.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[4]
        );

        // Clears the tag each view was located by, so the view's tag is free again once binding is
        // set up.
        this.optionOne.setTag(null);
        this.optionTwo.setTag(null);
        this.optionThree.setTag(null);
        this.optionFour.setTag(null);
        this.optionFive.setTag(null);
        this.optionSix.setTag(null);
        this.optionSeven.setTag(null);
        this.optionEight.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The labels sit at odd slots 1 to 17 and are stored here, not in the base, because only
        // the font step uses them.
        this.labelOne = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.labelOne.setTag(null);
        this.labelTwo = (androidx.appcompat.widget.AppCompatTextView) bindings[11];
        this.labelTwo.setTag(null);
        this.labelThree = (androidx.appcompat.widget.AppCompatTextView) bindings[13];
        this.labelThree.setTag(null);
        this.labelFour = (androidx.appcompat.widget.AppCompatTextView) bindings[15];
        this.labelFour.setTag(null);
        this.labelFive = (androidx.appcompat.widget.AppCompatTextView) bindings[17];
        this.labelFive.setTag(null);
        this.labelSix = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.labelSix.setTag(null);
        this.labelSeven = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.labelSeven.setTag(null);
        this.labelEight = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.labelEight.setTag(null);
        this.labelNine = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.labelNine.setTag(null);

        setRootTag(root);
        // Puts the flags at 0x2 (full rebind), overwriting the -1 initial value, so the first pass
        // sets listeners and fonts.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings first runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding tracks no observable fields, so it always reports no change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is accepted; passing a non-listener value for it throws
        // ClassCastException from the cast.
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            // The listener bit is added without clearing others, so a queued full rebind survives.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing under the lock lets setters on other threads mark new work
            // safely while this pass runs.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // data binding fields
        android.view.View.OnClickListener clickListener = this.clickListener;

        com.pelnotra.music.databinding.MenuOptionsBinding.ClickListenerWrapper clickListenerWrap = null;

        // Runs when the listener changed (0x1) or on a full rebind (0x2). For example, flags 0x3
        // wire the listener and also apply fonts.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null listener leaves the wrap null, which clears the click listener on all eight
            // options.
            if (clickListener != null) {
                // The wrapper is built once and reused, so views keep the same listener object
                // across passes.
                if (clickWrapper == null) {
                    clickWrapper = new ClickListenerWrapper();
                }
                clickWrapper.wrap(clickListener);
                clickListenerWrap = clickWrapper;
            }
        }

        // All eight options receive the same wrapper, so a single onClick implementation must tell
        // the views apart by the view argument.
        if ((dirtyFlags & 0x3L) != 0) {
            this.optionOne.setOnClickListener(clickListenerWrap);
            this.optionTwo.setOnClickListener(clickListenerWrap);
            this.optionThree.setOnClickListener(clickListenerWrap);
            this.optionFour.setOnClickListener(clickListenerWrap);
            this.optionFive.setOnClickListener(clickListenerWrap);
            this.optionSix.setOnClickListener(clickListenerWrap);
            this.optionSeven.setOnClickListener(clickListenerWrap);
            this.optionEight.setOnClickListener(clickListenerWrap);
        }
        // Label fonts depend on no variable, so they are applied only on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            FontHelper.setFontType(this.labelOne, this.labelOne.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.labelTwo, this.labelTwo.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.labelThree, this.labelThree.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.labelFour, this.labelFour.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.labelFive, this.labelFive.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.labelSix, this.labelSix.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.labelSeven, this.labelSeven.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.labelEight, this.labelEight.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.labelNine, this.labelNine.getResources()
                    .getString(R.string.medium));
        }
    }
    // Listener Stub Implementations
    public static class ClickListenerWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener listener;

        public ClickListenerWrapper wrap(android.view.View.OnClickListener listener) {
            this.listener = listener;
            // The result is null for a null listener, but executeBindings never passes null and
            // ignores the result.
            return listener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Calls the most recently wrapped listener with the clicked view.
            this.listener.onClick(view);
        }
    }

}
