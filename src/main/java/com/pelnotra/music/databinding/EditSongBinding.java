/*
 * Binds a form layout with four TextInputLayouts, four text inputs, two icons, a title, a
 * subtitle, a toolbar and a cover to one click-listener variable. Views are mapped into 16 slots;
 * most are handed to the EditFormBinding base, and the four input layouts are kept in private
 * fields. Setting the listener marks bit 0x1 and requests a rebind. executeBindings then points
 * the left icon, right icon and subtitle at a shared ClickListenerWrapper, and on a full rebind
 * passes the medium string to FontHelper for ten views.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class EditSongBinding extends EditFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // Slots 13 to 15 are looked up by id; every other slot is a view the constructor untags.
        viewIds.put(R.id.toolbar, 13);
        viewIds.put(R.id.cover, 14);
        viewIds.put(R.id.view, 15);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextInputLayout inputLayoutOne;
    @NonNull
    private final TextInputLayout inputLayoutTwo;
    @NonNull
    private final TextInputLayout inputLayoutThree;
    @NonNull
    private final TextInputLayout inputLayoutFour;
    private com.pelnotra.music.databinding.EditSongBinding.ClickListenerWrapper clickWrapper;
    // dirty bits: 0x1 click listener, 0x2 full rebind
    private long dirtyFlags = -1;

    public EditSongBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 sizes the bindings array for slots 0 to 15, which is the highest index read below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includedLayouts, viewIds));
    }

    ;

    private EditSongBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor's parameters; for example slot 14 comes
        // first and slot 1 third, so reordering these casts would swap views.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[14]
                , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[3]
                , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1]
                , (com.google.android.material.textfield.TextInputEditText) bindings[7]
                , (com.google.android.material.textfield.TextInputEditText) bindings[9]
                , (com.google.android.material.textfield.TextInputEditText) bindings[11]
                , (com.google.android.material.textfield.TextInputEditText) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (android.widget.RelativeLayout) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[15]
        );
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The input layouts are held here rather than in the base, so only this class can reach
        // them, and it uses them only for fonts.
        this.inputLayoutOne = (com.google.android.material.textfield.TextInputLayout) bindings[10];
        this.inputLayoutOne.setTag(null);
        this.inputLayoutTwo = (com.google.android.material.textfield.TextInputLayout) bindings[4];
        this.inputLayoutTwo.setTag(null);
        this.inputLayoutThree = (com.google.android.material.textfield.TextInputLayout) bindings[6];
        this.inputLayoutThree.setTag(null);
        this.inputLayoutFour = (com.google.android.material.textfield.TextInputLayout) bindings[8];
        this.inputLayoutFour.setTag(null);
        this.inputAlbum.setTag(null);
        this.inputArtist.setTag(null);
        this.inputGenre.setTag(null);
        this.inputTitle.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);

        setRootTag(root);
        // Sets the flags to the full-rebind bit 0x2, replacing the initial -1, so the first pass
        // wires the listeners and fonts.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means a pass is still pending.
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
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the only variable; other ids return false and leave the binding unchanged.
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
            // OR-ing preserves a pending full rebind (0x2) if one was already requested.
            dirtyFlags |= 0x1L;
        }
        // Observers are notified with the same id that setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and reset atomically, so changes made while the views update are
            // picked up by the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // data binding fields
        android.view.View.OnClickListener clickListener = this.clickListener;

        com.pelnotra.music.databinding.EditSongBinding.ClickListenerWrapper clickListenerWrap = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null listener leaves clickListenerWrap null, which clears the click listener on
            // all three views.
            if (clickListener != null) {
                if (clickWrapper == null) {
                    clickWrapper = new ClickListenerWrapper();
                }
                clickWrapper.wrap(clickListener);
                clickListenerWrap = clickWrapper;
            }
        }

        // All three views share one wrapper, so calling wrap re-targets every one of them at once.
        if ((dirtyFlags & 0x3L) != 0) {
            this.leftIcon.setOnClickListener(clickListenerWrap);
            this.rightIcon.setOnClickListener(clickListenerWrap);
            this.subtitleText.setOnClickListener(clickListenerWrap);
        }
        // The font setup depends on no variable, so it runs only when the full-rebind bit 0x2 is
        // set. For example, flags 0x1 skip it and flags 0x2 apply it.
        if ((dirtyFlags & 0x2L) != 0) {
            FontHelper.setFontType(this.inputLayoutOne, this.inputLayoutOne.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.inputLayoutTwo, this.inputLayoutTwo.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.inputLayoutThree, this.inputLayoutThree.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.inputLayoutFour, this.inputLayoutFour.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.inputAlbum, this.inputAlbum.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.inputArtist, this.inputArtist.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.inputGenre, this.inputGenre.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.inputTitle, this.inputTitle.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.titleText, this.titleText.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.subtitleText, this.subtitleText.getResources()
                    .getString(R.string.medium));
        }
    }
    // Listener Stub Implementations
    public static class ClickListenerWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener listener;

        public ClickListenerWrapper wrap(android.view.View.OnClickListener listener) {
            this.listener = listener;
            // Returns null for a null listener and this object otherwise. executeBindings ignores
            // the result and only calls this with non-null listeners.
            return listener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards to whichever listener was wrapped last.
            this.listener.onClick(view);
        }
    }

}
