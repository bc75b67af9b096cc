/*
 * Binds an album options layout. It maps the layout's views into an array and hands them to
 * ImageTextBinding's constructor, and on the first bind it applies the R.string.medium font
 * setting to the four text views. There are no variables, so the single dirty bit is set only by
 * invalidateAll, which the constructor calls. executeBindings then clears the flags and does the
 * font work once, unless invalidateAll runs again.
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
import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.util.FontHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public class AlbumOptionsBinding extends ImageTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views without a binding expression are found by id; the numbers are their slots in the
        // array mapBindings fills, after the tagged views at 0 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.album_art, 5);
        sViewsWithIds.put(R.id.options, 6);
    }

    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public AlbumOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns an array of 7 views, indexed by binding tag
        // or by the ids above; the private constructor unpacks it by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AlbumOptionsBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        super(bindingComponent, root, 0, (WrapperImageView) bindings[5],
                (WrapperImageView) bindings[6], (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[1],
                (AppCompatTextView) bindings[2]);
        rootLayout = (LinearLayout) bindings[0];
        // mapBindings found these views by their binding tags; resetting each tag to null leaves
        // the tag free for app code after binding.
        rootLayout.setTag(null);
        title.setTag(null);
        path.setTag(null);
        totalSongs.setTag(null);
        songs.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            // 0x1 is the only flag this binding uses; it replaces the initial -1, and
            // requestRebind schedules executeBindings to run later.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and reset under the lock, so an invalidateAll that arrives during the
            // font work sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            FontHelper.setFontType(this.title, this.title.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.path, this.path.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.totalSongs, this.totalSongs.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.songs, this.songs.getResources().getString(R.string.medium));
        }
    }
}
