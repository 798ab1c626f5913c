/*
 * Binds a card item layout rooted at a ConstraintLayout, exposing an image, two CardView children
 * and a text view as public final fields. inflate creates the view tree, optionally adds it to a
 * parent, then hands it to bind; bind can also be called directly on an already-inflated root.
 * Views are resolved in field order, and the first unresolved id aborts binding with a
 * NullPointerException.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.view.ViewFinder;

public final class CardItemBinding {
  /**
   * Returned by getRoot and typed as ConstraintLayout because bind casts the passed view to that
   * type.
   */
  private final ConstraintLayout rootView;

  public final ImageView image0;

  public final androidx.cardview.widget.CardView cv0;

  public final androidx.cardview.widget.CardView cv1;

  public final TextView text0;

  /**
   * Private, so instances exist only through bind, where every view argument except the root has
   * already passed a null check.
   */
  private CardItemBinding(ConstraintLayout rootView, ImageView image0,
      androidx.cardview.widget.CardView cv0,
      androidx.cardview.widget.CardView cv1, TextView text0) {
    this.rootView = rootView;
    this.image0 = image0;
    this.cv0 = cv0;
    this.cv1 = cv1;
    this.text0 = text0;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CardItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CardItemBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cardItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardItemBinding bind(View rootView) {
    int id;
    // A failed lookup leaves this block with the id of the missing view.
    missingId: {
      ImageView image0 = ViewFinder.find(rootView, ResourceIds.cardItemImage);
      if (image0 == null) {
        id = ResourceIds.cardItemImage;
        break missingId;
      }

      androidx.cardview.widget.CardView cv0 = ViewFinder.find(rootView, ResourceIds.cardItemCard);
      if (cv0 == null) {
        id = ResourceIds.cardItemCard;
        break missingId;
      }

      androidx.cardview.widget.CardView cv1 =
          ViewFinder.find(rootView, ResourceIds.cardItemSecondCard);
      if (cv1 == null) {
        id = ResourceIds.cardItemSecondCard;
        break missingId;
      }

      TextView text0 = ViewFinder.find(rootView, ResourceIds.cardItemText);
      if (text0 == null) {
        id = ResourceIds.cardItemText;
        break missingId;
      }

      return new CardItemBinding(
          (ConstraintLayout) rootView,
          image0, cv0, cv1, text0);
    }
    // Resources.getResourceName gives the package:type/entry form of the id for the message, and
    // itself throws if the id is unknown to these resources.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
