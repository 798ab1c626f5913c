/*
 * Binds the card layout's views to typed fields: inflateWithParent inflates the layout and passes
 * its root to bind, which finds seven required children by id and wraps them with the root, cast
 * to ConstraintLayout. If any child is absent, bind throws a NullPointerException naming that
 * view's resource, so a partly filled binding is never returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.tallatix.commonui.view.ImageTextView;

import app.res.IdRes;
import res.LayoutRes;

public final class CardLayoutBinding {
    /**
     * Private and reached only through getRoot; it is the same view given to bind.
     */
    private final ConstraintLayout rootView;
    public final ImageView iconView;
    public final CardView firstCard;
    public final ComposeView composeView;
    public final ImageTextView imageTextView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final CardView lastCard;

    private CardLayoutBinding(ConstraintLayout rootView,
                              ImageView iconView,
                              CardView firstCard,
                              ComposeView composeView,
                              ImageTextView imageTextView,
                              TextView titleView,
                              TextView subtitleView,
                              CardView lastCard) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.firstCard = firstCard;
        this.composeView = composeView;
        this.imageTextView = imageTextView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.lastCard = lastCard;
    }

    /**
     * The layout is inflated with attachToRoot false so the inflater still applies the parent's
     * layout params but returns the inflated root instead of the parent, which bind needs. The
     * root is then added by hand, so parent must be non-null whenever attachToParent is true.
     */
    public static CardLayoutBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.cardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup runs only if the previous one succeeded, and id is set just before each lookup,
     * so on failure it holds the first missing id. For example, a missing title leaves id as the
     * card title id. A root that is not a ConstraintLayout fails the final cast with
     * ClassCastException.
     */
    public static CardLayoutBinding bind(View root) {
        int id = IdRes.iconImage;
        ImageView iconView = ViewBindings.findChildViewById(root, id);
        if (iconView != null) {
            id = IdRes.firstCard;
            CardView firstCard = ViewBindings.findChildViewById(root, id);
            if (firstCard != null) {
                id = IdRes.composeView;
                ComposeView composeView = ViewBindings.findChildViewById(root, id);
                if (composeView != null) {
                    id = IdRes.imageTextView;
                    ImageTextView imageTextView = ViewBindings.findChildViewById(root, id);
                    if (imageTextView != null) {
                        id = IdRes.cardTitle;
                        TextView titleView = ViewBindings.findChildViewById(root, id);
                        if (titleView != null) {
                            id = IdRes.cardSubtitle;
                            TextView subtitleView = ViewBindings.findChildViewById(root, id);
                            if (subtitleView != null) {
                                id = IdRes.lastCard;
                                CardView lastCard = ViewBindings.findChildViewById(root, id);
                                if (lastCard != null) {
                                    return new CardLayoutBinding((ConstraintLayout) root, iconView, firstCard, composeView, imageTextView, titleView, subtitleView, lastCard);
                                }
                            }
                        }
                    }
                }
            }
        }

        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
