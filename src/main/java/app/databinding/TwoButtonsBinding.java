/*
 * Binds a LinearLayout with two buttons, a title and a subtitle: inflate and inflateWithParent
 * inflate the layout, and bind finds the four children by id. If a child is missing, a
 * NullPointerException names the first one not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import res.LayoutRes;

public final class TwoButtonsBinding {
    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;
    public final TextView subtitleView;
    public final TextView titleView;
    private final LinearLayout rootView;

    private TwoButtonsBinding(
            LinearLayout root,
            AppCompatButton first,
            AppCompatButton second,
            TextView titleView,
            TextView subtitleView) {
        this.rootView = root;
        this.firstButton = first;
        this.secondButton = second;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Equivalent to inflateWithParent with a null parent and no attaching.
     */
    public static TwoButtonsBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * attachToRoot stays false so bind receives the inflated root. Attaching is done afterwards
     * with addView, which needs a non-null parent.
     */
    public static TwoButtonsBinding inflateWithParent(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.twoButtons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go buttons first, then the title, then the subtitle. Each is reached only if the
     * earlier ones were found, and id names the one that failed. The LinearLayout cast throws
     * ClassCastException for any other root type.
     */
    public static TwoButtonsBinding bind(View root) {
        int id = IdRes.firstButton;
        AppCompatButton first = ViewBindings.findChildViewById(root, id);
        if (first != null) {
            id = IdRes.secondButton;
            AppCompatButton second = ViewBindings.findChildViewById(root, id);
            if (second != null) {
                id = IdRes.titleText;
                TextView title = ViewBindings.findChildViewById(root, id);
                if (title != null) {
                    id = IdRes.subtitleText;
                    TextView subtitle = ViewBindings.findChildViewById(root, id);
                    if (subtitle != null) {
                        return new TwoButtonsBinding(
                                (LinearLayout) root,
                                first,
                                second,
                                title,
                                subtitle);
                    }
                }
            }
        }

        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
