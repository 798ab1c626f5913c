/*
 * Binds a toolbar layout whose root is an AppBarLayout holding a Toolbar and a title TextView.
 * bind finds both children by id and throws a NullPointerException naming the first missing id.
 * There is no inflate method here, so callers must supply an already inflated root.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.IdRes;

public final class ToolbarBinding {
    public final AppBarLayout appBarAlias;
    public final Toolbar toolbar;
    public final TextView titleView;
    private final AppBarLayout appBar;

    private ToolbarBinding(AppBarLayout root, AppBarLayout appBarAlias, Toolbar toolbar, TextView titleView) {
        this.appBar = root;
        this.appBarAlias = appBarAlias;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    public static ToolbarBinding bind(View root) {
        // The cast happens before any lookup, so a root of another type fails with
        // ClassCastException even if its children exist. This same object fills both appBar and
        // appBarAlias.
        AppBarLayout appBarAlias = (AppBarLayout) root;
        int id = IdRes.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar != null) {
            id = IdRes.toolbarTitle;
            TextView title = ViewBindings.findChildViewById(root, id);
            if (title != null) {
                return new ToolbarBinding(appBarAlias, appBarAlias, toolbar, title);
            }
        }

        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
