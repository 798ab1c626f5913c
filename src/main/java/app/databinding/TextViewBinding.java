/*
 * Binds a layout made of a single TextView: inflateWithParent inflates it and bind casts the root,
 * storing it as both the root and textView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import res.LayoutRes;

public final class TextViewBinding {
    public final TextView textView;
    private final TextView rootView;

    private TextViewBinding(TextView rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    /**
     * Inflates with attachToRoot false so that bind gets the TextView rather than the parent.
     * parent must be non-null if attachToParent is true.
     */
    public static TextViewBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.textView, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a TextView throws ClassCastException.
     */
    public static TextViewBinding bind(View root) {
        if (root == null) {
            throw new NullPointerException("rootView");
        } else {
            TextView textView = (TextView) root;
            return new TextViewBinding(textView, textView);
        }
    }

    public TextView getRoot() {
        return rootView;
    }
}
