/*
 * Binds a refresh list layout. A RecyclerView and a SwipeRefreshLayout are mapped by id, and a
 * text view's visibility follows a Boolean variable and it gets the medium font. Bit 0x1 marks a
 * new visible value and 0x4 marks a full invalidate. setVisible stores the value, sets its bit,
 * notifies observers and requests a rebind. executeBindings updates visibility when either bit is
 * set and sets fonts only on a full invalidate.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class ListRefreshBindingImpl extends RefreshListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The swipe layout goes to slot 2 and the list to slot 3; the constructor passes them to
        // the base class list first.
        sViewsWithIds.put(R.id.swipe_refesh, 2);
        sViewsWithIds.put(R.id.rv_list, 3);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;

    public ListRefreshBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root RelativeLayout in 0, the bound text view in 1, then the two
        // id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListRefreshBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 stands for the font binding, but the visibility block also runs because its
                // mask 0x5 includes this bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setVisible((Boolean) variable);
        }
        else if (3 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVisible(@Nullable Boolean Visible) {
        // isRefreshing is the base-class field read by executeBindings, so the value must be
        // stored before the rebind is requested.
        this.isRefreshing = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 21 is the same id setVariable routes to this setter, so observers of the
        // binding hear the change.
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        // the click handler is not used by this layout
        this.clickHandler = ClickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean visible = isRefreshing;
        int visibleConditional0 = 0;

        // Mask 0x5 fires on a new visible value or a full invalidate. For example,
        // setVisible(null) sets 0x1, safeUnbox turns null into false, and the text view gets 8,
        // View.GONE; setVisible(true) gives 0, View.VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean safeUnboxVisible = ViewDataBinding.safeUnbox(visible);
            if((dirtyFlags & 0x5L) != 0) {
                if(safeUnboxVisible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // the text is hidden unless visible is true
            if(safeUnboxVisible) {
                    visibleConditional0 = 0;
            }
            else {
                    visibleConditional0 = 8;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView1.setVisibility(visibleConditional0);
        }
        // Fonts are not reapplied on each visibility change, only after invalidateAll sets 0x4.
        if ((dirtyFlags & 0x4L) != 0) {
            FontHelper.setFontType(this.mboundView1, this.mboundView1.getResources().getString(R.string.medium));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
