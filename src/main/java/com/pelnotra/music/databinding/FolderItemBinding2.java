/*
 * Binds a folder item layout with two variables, a title and a click listener, declared in
 * PlaylistHeaderBinding. Each setter stores its value, raises its own flag bit (0x1 for title, 0x2
 * for listener), notifies the matching property id and requests a rebind; invalidateAll raises
 * only 0x4. executeBindings reads the flags once and runs each part whose mask matches: fonts on
 * four text views, one shared ClickHandler on three views, and the title as artistText's text.
 * Because 0x4 lies in every mask, a full invalidation redoes all parts.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jvan.music.player.R;
import com.pelnotra.music.ui.custom.ImageViewFade;
import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.util.FontHelper;

public class FolderItemBinding2 extends PlaylistHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // The views found by id fill slots 8 to 12, which the constructor passes up as background,
        // header, playButton, the play icon and trackList.
        viewIds.put(R.id.bg_img, 8);
        viewIds.put(R.id.data, 9);
        viewIds.put(R.id.folder_type, 10);
        viewIds.put(R.id.img, 11);
        viewIds.put(R.id.rv_list, 12);
    }

    /**
     * Created on the first pass that has a listener and reused afterwards, so later passes only
     * change its target.
     */
    private ClickHandler clickHandler;

    // -1 marks every binding as dirty until the first executeBindings()
    private long pendingFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final AppCompatTextView artistText2;

    public FolderItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 13, includedLayouts, viewIds)
        );
    }

    @Override
    public void setTitle(@Nullable String title) {
        // The value is stored before bit 0x1 is raised, so a pass that sees the bit also finds the
        // new title.
        this.title = title;
        synchronized (this) {
            this.pendingFlags |= 0x1L;
        }
        // 23 is the id that setVariable routes to setTitle.
        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.pendingFlags;
            this.pendingFlags = 0L;
        }

        java.lang.String title = this.title;
        com.pelnotra.music.databinding.FolderItemBinding2.ClickHandler clickHandler = null;
        final android.view.View.OnClickListener clickListener = this.clickListener;

        // Mask 6 means the listener changed (0x2) or everything was invalidated (0x4); flags of
        // 0x1 from setTitle alone skip it.
        if ((flags & 6L) != 0) {

            // With no listener, the local stays null and the three views below get a null click
            // listener.
            if (clickListener != null) {
                if (this.clickHandler == null) {
                    this.clickHandler = new FolderItemBinding2.ClickHandler();
                }
                clickHandler = this.clickHandler.bind(clickListener);
            }
        }

        // Only bit 0x4 applies the fonts, so neither setter redoes them.
        if ((flags & 4L) != 0) {
            FontHelper.setFontType(this.durationText, this.durationText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.artistText2, this.artistText2.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.artistText, this.artistText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.albumText, this.albumText.getResources().getString(R.string.medium));
        }

        if ((flags & 6L) != 0) {
            this.nextButton.setOnClickListener(clickHandler);
            this.prevButton.setOnClickListener(clickHandler);
            this.container.setOnClickListener(clickHandler);
        }


        // Mask 5 covers a title change (0x1) or a full invalidation (0x4); for example, after
        // setTitle the flags are 0x1, and 0x1 & 5 = 1, so only the text is set.
        if ((flags & 5L) != 0) {
            TextViewBindingAdapter.setText(this.artistText, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x4, yet the next pass still runs every part because 4 falls inside masks
            // 6, 5 and 4.
            this.pendingFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false; a value of the wrong type for id 23 or 3 makes the cast
        // throw ClassCastException.
        switch (variableId) {
            case 23: {
                setTitle((java.lang.String) variable);
                return true;
            }
            case 3: {
                setClickListener((android.view.View.OnClickListener) variable);
                return true;
            }
        }
        return false;
    }

    private FolderItemBinding2(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 become nextButton and prevButton, 3 and 4 artistText and albumText, 5
        // durationText and 6 the container; slot 0 and slot 7 are kept here instead.
        super(bindingComponent,
                root,
                0,
                (ImageViewFade) bindings[8],
                (LinearLayout) bindings[9],
                (WrapperImageView) bindings[10],
                (WrapperImageView) bindings[11],
                (AppCompatTextView) bindings[5],
                (WrapperImageView) bindings[1],
                (WrapperImageView) bindings[2],
                (RelativeLayout) bindings[6],
                (RecyclerView) bindings[12],
                (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[4]
        );
        this.durationText.setTag(null);
        this.nextButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.artistText2 = (AppCompatTextView) bindings[7];
        this.artistText2.setTag(null);
        this.prevButton.setTag(null);
        this.container.setTag(null);
        this.artistText.setTag(null);
        this.albumText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener listener) {
        this.clickListener = listener;
        synchronized (this) {
            this.pendingFlags |= 0x2L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    // Forwards clicks to the currently bound listener
    public static class ClickHandler implements android.view.View.OnClickListener {
        /**
         * bind(null) clears this field and returns null, so the handler is only attached while it
         * holds a listener for onClick to call.
         */
        private android.view.View.OnClickListener listener;

        public com.pelnotra.music.databinding.FolderItemBinding2.ClickHandler bind(android.view.View.OnClickListener value) {
            this.listener = value;
            if (value == null) {
                return null;
            } else {
                return this;
            }
        }

        @Override
        public void onClick(android.view.View view) {
            this.listener.onClick(view);
        }
    }
}
