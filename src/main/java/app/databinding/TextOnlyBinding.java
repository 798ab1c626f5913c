/*
 * Wraps a layout whose root is itself a TextView. The root and textView refer to the same object.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

public final class TextOnlyBinding {
    public final TextView textView;
    private final TextView rootView;

    private TextOnlyBinding(TextView rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    /**
     * No child lookup is done. A non-TextView root throws ClassCastException, and a null root
     * throws a NullPointerException with message "rootView".
     */
    public static TextOnlyBinding bind(View root) {
        if (root == null) {
            throw new NullPointerException("rootView");
        } else {
            TextView textView = (TextView) root;
            return new TextOnlyBinding(textView, textView);
        }
    }
}
