// Stand-in for the androidx data-binding runtime, written from this app's callers.
package androidx.databinding;

/**
 * Holder of per-binding adapter instances. The app declares no instance binding adapters, so it
 * has no members; bindings only pass it along.
 */
public interface DataBindingComponent {
}
