// Stand-in for the androidx data-binding runtime, written from this app's callers.
package androidx.databinding;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

/**
 * Base of every binding class. It collects a layout's views into slots (mapBindings) and runs the
 * subclass's executeBindings on the main thread after a change (requestRebind).
 */
public abstract class ViewDataBinding extends BaseObservable {

    private static final String LAYOUT_TAG_PREFIX = "layout/";
    private static final String BINDING_TAG_PREFIX = "binding_";

    /** Resource id of the "dataBinding" id used as the root tag key; 0 if the app has none. */
    private static volatile Integer rootTagKey;

    private final DataBindingComponent bindingComponent;
    private final View root;
    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            // This stub runs the bindings even with the root detached; the library, on API 19 and
            // up, waits until the root is attached again.
            executePendingBindings();
        }
    };

    private boolean pendingRebind;
    private boolean executing;
    private ViewDataBinding containingBinding;
    private LifecycleOwner lifecycleOwner;

    /**
     * localFieldCount is ignored here. The library throws IllegalStateException when a binding is
     * built on a thread without a Looper; this stub does not check.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.bindingComponent = toBindingComponent(bindingComponent);
        this.root = root;
    }

    /** Marks every expression dirty and schedules a rebind. */
    public abstract void invalidateAll();

    /** True while some change has not yet reached the views. */
    public abstract boolean hasPendingBindings();

    /** Sets the variable with this BR id; false if the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /**
     * Called when an observed field changes; true if that needs a rebind. No binding here observes
     * a field, so nothing calls it. It is not abstract because AdLayoutBindingImpl and
     * ScrollButtonsBindingImpl do not declare it.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** Writes the dirty values into the views. */
    protected abstract void executeBindings();

    /** The outermost view of the bound layout. */
    public View getRoot() {
        return root;
    }

    /**
     * Stores the owner. Rebinds are not held back while the owner is stopped: the views are only
     * updated, never observed.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /** Runs the pending bindings now, on the calling thread (normally the main thread). */
    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (executing) {
            // A change made while bindings run is applied in a following pass.
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    /** Runs an included binding's pending bindings as part of this binding's pass. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other != null) {
            other.executeBindingsInternal();
        }
    }

    /**
     * Schedules executePendingBindings on the main thread. An included binding hands the request
     * to the binding that contains it. Several requests before the pass make one pass.
     */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        // The library posts a Choreographer frame callback on API 16 and up rather than a Handler
        // message.
        new Handler(Looper.getMainLooper()).post(rebindRunnable);
    }

    /** Marks a binding as included in this one, so its rebinds run through this one. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    /**
     * Attaches this binding to its root view, under the app's "dataBinding" id when it has one and
     * as the plain tag otherwise (the binding classes have cleared that tag by now).
     */
    protected void setRootTag(View view) {
        // The library keys the tag with its own R.id.dataBinding; this stub looks that id up by
        // name and uses the plain tag when it gets 0.
        int key = rootTagKey(view);
        if (key != 0) {
            view.setTag(key, this);
        } else {
            view.setTag(this);
        }
    }

    /** The binding attached to this root view by setRootTag, or null. */
    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        int key = rootTagKey(view);
        Object tag = key != 0 ? view.getTag(key) : view.getTag();
        return tag instanceof ViewDataBinding ? (ViewDataBinding) tag : null;
    }

    private static int rootTagKey(View view) {
        Integer key = rootTagKey;
        if (key == null) {
            key = view.getResources().getIdentifier("dataBinding", "id",
                    view.getContext().getPackageName());
            rootTagKey = key;
        }
        return key;
    }

    protected static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    protected static int safeUnbox(Integer value) {
        return value == null ? 0 : value;
    }

    protected static Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getDrawable(resourceId);
    }

    /** Inflates a layout through DataBindingUtil; bindingComponent must be a DataBindingComponent or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return (T) DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                toBindingComponent(bindingComponent));
    }

    private static DataBindingComponent toBindingComponent(Object bindingComponent) {
        if (bindingComponent == null) {
            return null;
        }
        if (!(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("Not a DataBindingComponent: " + bindingComponent);
        }
        return (DataBindingComponent) bindingComponent;
    }

    /**
     * Collects the views of a freshly inflated layout into numBindings slots:
     * the root (tagged "layout/&lt;name&gt;_0") goes in slot 0, a view tagged "binding_N" in slot N,
     * an untagged view whose id is a key of viewsWithIds in the slot mapped to that id, and the
     * root of an included layout, bound to its own binding, in the slot named by includes. An
     * include is looked for only among the direct children of the view in the holder slot given
     * to IncludedLayouts.setIncludes.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds,
            boolean isRoot) {
        if (getBinding(view) != null) {
            // Already bound: its views belong to that binding.
            return;
        }
        Object tagObject = view.getTag();
        String tag = tagObject instanceof String ? (String) tagObject : null;
        // The library still walks such a view's children; this stub leaves them unmapped.
        if (!isRoot && tag != null && tag.startsWith(LAYOUT_TAG_PREFIX)) {
            // The root of an included layout that this binding does not claim: its binding_N
            // tags number the slots of that layout, not of this one.
            return;
        }
        int slot = -1;
        if (isRoot && tag != null && tag.startsWith(LAYOUT_TAG_PREFIX)) {
            slot = 0;
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            slot = parseSlot(tag, BINDING_TAG_PREFIX.length());
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            slot = viewsWithIds.get(view.getId(), -1);
        }
        if (slot >= 0) {
            if (slot >= bindings.length) {
                throw new IllegalStateException("View " + view + " fills slot " + slot
                        + " but the binding has only " + bindings.length + " slots");
            }
            if (bindings[slot] == null) {
                bindings[slot] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] includedLayouts = null;
        int[] includedSlots = null;
        int[] includedLayoutIds = null;
        if (includes != null && slot >= 0 && slot < includes.layouts.length) {
            includedLayouts = includes.layouts[slot];
            includedSlots = includes.indexes[slot];
            includedLayoutIds = includes.layoutIds[slot];
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int include = includedLayouts == null ? -1 : findInclude(child, includedLayouts);
            if (include >= 0) {
                int includedSlot = includedSlots[include];
                if (bindings[includedSlot] == null) {
                    bindings[includedSlot] = DataBindingUtil.bind(bindingComponent, child,
                            includedLayoutIds[include]);
                }
            } else {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** Index in layoutNames of the layout whose root this view is ("layout/&lt;name&gt;_N"), or -1. */
    private static int findInclude(View view, String[] layoutNames) {
        Object tag = view.getTag();
        if (!(tag instanceof String)) {
            return -1;
        }
        String text = (String) tag;
        if (!text.startsWith(LAYOUT_TAG_PREFIX)) {
            return -1;
        }
        int underscore = text.lastIndexOf('_');
        if (underscore <= LAYOUT_TAG_PREFIX.length() || parseSlot(text, underscore + 1) < 0) {
            return -1;
        }
        String name = text.substring(LAYOUT_TAG_PREFIX.length(), underscore);
        for (int i = 0; i < layoutNames.length; i++) {
            if (layoutNames[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The decimal number from start to the end of the tag, or -1 if there is none. */
    private static int parseSlot(String tag, int start) {
        if (start >= tag.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    /**
     * The layouts included in a binding layout: for each holder slot, the included layout names,
     * the slots that receive their bindings, and their layout resource ids.
     */
    public static final class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
