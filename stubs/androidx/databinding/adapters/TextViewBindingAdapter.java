// Stand-in for the androidx data-binding runtime, written from this app's callers.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewBindingAdapter {

    private TextViewBindingAdapter() {
    }

    /** Sets the text only when it differs, so the cursor and the layout are left alone otherwise. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence current = view.getText();
        if (text == current || (text == null && current.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(current)) {
                return;
            }
        } else if (text != null && !(current instanceof Spanned)
                && text.toString().contentEquals(current)) {
            return;
        }
        view.setText(text);
    }
}
