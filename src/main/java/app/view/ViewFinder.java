package app.view;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Finds a view by id under a bound layout's root, for the view binding classes.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /** Returns null when no view under root has the id. */
    public static <T extends View> T find(View root, int id) {
        // The result is cast to T unchecked, so a view of another type fails only where it is
        // used.
        return ViewBindings.findChildViewById(root, id);
    }
}
