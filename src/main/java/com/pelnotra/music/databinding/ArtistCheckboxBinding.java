/*
 * Binds the artist sort layout. The public constructor has ViewDataBinding.mapBindings collect
 * nine views, looking up the ones listed in viewIds by id. The private constructor passes six of
 * them to ArtistSortBinding and keeps the root layout and two text views itself. Its only flag is
 * bit 0x1, which invalidateAll sets and executeBindings clears; while it is set, executeBindings
 * gives the medium font to both text views and the three radio buttons. No variables or observable
 * fields are bound, so nothing schedules another pass except a further invalidateAll.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class ArtistCheckboxBinding extends ArtistSortBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Only slots 6 to 8 are looked up by id; mapBindings fills slots 0 to 5 without an entry
        // here, which is why the constructor can cast those indices directly.
        viewIds.put(R.id.rg_artist_sort, 6);
        viewIds.put(R.id.rlCheckBox, 7);
        viewIds.put(R.id.rl_Artist_checkbox, 8);
    }

    // -1 marks every binding as dirty until the first executeBindings()
    private long pendingFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final AppCompatTextView headerText;

    @NonNull
    private final AppCompatTextView countText;

    public ArtistCheckboxBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 9, includedLayouts, viewIds)
        );
    }

    @Override
    protected void executeBindings() {
        long flags;
        // The flags are copied and cleared under the same lock that invalidateAll and
        // hasPendingBindings take, so a request made during this pass sets a fresh flag instead of
        // being lost.
        synchronized (this) {
            flags = this.pendingFlags;
            this.pendingFlags = 0L;
        }

        // Bit 0x1 is the only flag used, and only invalidateAll sets it, so the fonts are applied
        // on the first pass and on every full rebind.
        if ((flags & 0x1L) != 0) {
            FontHelper.setFontType(this.headerText, this.headerText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.countText, this.countText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.rbArtists, this.rbArtists.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.rbAlbums, this.rbAlbums.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.rbArtistTracks, this.rbArtistTracks.getResources().getString(R.string.medium));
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
            this.pendingFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No layout variables are declared; every id is reported as handled and the value is
        // ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    private ArtistCheckboxBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Slots 3, 4 and 2 become rbArtists, rbAlbums and rbArtistTracks; slot 6 is the radio
        // group, 8 the checkbox and 7 the container.
        super(bindingComponent,
                root,
                0,
                (RadioButton) bindings[3],
                (RadioButton) bindings[4],
                (RadioButton) bindings[2],
                (RadioGroup) bindings[6],
                (AppCompatCheckBox) bindings[8],
                (RelativeLayout) bindings[7]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerText = (AppCompatTextView) bindings[1];
        this.headerText.setTag(null);
        this.countText = (AppCompatTextView) bindings[5];
        this.countText.setTag(null);
        this.rbArtists.setTag(null);
        this.rbAlbums.setTag(null);
        this.rbArtistTracks.setTag(null);

        this.setRootTag(root);
        // Replaces the initial -1 with 0x1 and requests the first pass; it runs last because
        // executeBindings dereferences every view field assigned above.
        this.invalidateAll();
    }
}
