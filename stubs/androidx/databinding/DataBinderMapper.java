// Stand-in for the androidx data-binding runtime, written from this app's callers.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Finds the binding class for a layout. The app's LayoutBinderMapper extends this; DataBindingUtil
 * asks the generated androidx.databinding.DataBinderMapperImpl, which merges the app's mapper with
 * the ones it depends on.
 */
public abstract class DataBinderMapper {

    /** Builds the binding for a single-root layout, or returns null when the layout is not known. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    /** Builds the binding for a layout with several roots (a merge), or returns null. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId);

    /** Returns the layout resource id for a root tag such as "layout/activity_home_0", or 0. */
    public abstract int getLayoutId(String tag);

    /** Returns the variable name for a BR id, or null. */
    public abstract String convertBrIdToString(int id);

    /** Mappers that must be registered along with this one. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
