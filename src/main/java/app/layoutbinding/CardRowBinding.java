/*
 * Binds a card row layout rooted at a ConstraintLayout: a button, a card, two guidelines, an
 * image, a toolbar, two text views, and an included row wrapped in its own TextOnlyBinding.
 * inflate builds the view tree, optionally attaches it, and delegates to bind, which resolves nine
 * ids in field order. A missing id stops the lookup at that point, so only the first absent view
 * is reported in the thrown NullPointerException.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.databinding.TextOnlyBinding;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.view.ViewFinder;

public final class CardRowBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton button;

  public final CardView card;

  public final Guideline guide0;

  public final Guideline guide1;

  public final ImageView image0;

  /**
   * Holds the binding of the included row rather than the row's View, so the row's children are
   * accessed through this nested object.
   */
  public final TextOnlyBinding includeRow;

  public final Toolbar toolbar;

  public final TextView text0;

  public final TextView text1;

  private CardRowBinding(
      ConstraintLayout rootView,
      AppCompatButton button, CardView card,
      Guideline guide0, Guideline guide1,
      ImageView image0, TextOnlyBinding includeRow,
      Toolbar toolbar, TextView text0, TextView text1) {
    this.rootView = rootView;
    this.button = button;
    this.card = card;
    this.guide0 = guide0;
    this.guide1 = guide1;
    this.image0 = image0;
    this.includeRow = includeRow;
    this.toolbar = toolbar;
    this.text0 = text0;
    this.text1 = text1;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CardRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CardRowBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only informs layout parameters here; attaching happens separately
    // below, so attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(LayoutIds.cardRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardRowBinding bind(View rootView) {
    int id;
    // A failed lookup leaves this block with the id of the missing view.
    missingId: {
      AppCompatButton button = ViewFinder.find(rootView, ResourceIds.cardRowButton);
      if (button == null) {
        id = ResourceIds.cardRowButton;
        break missingId;
      }

      CardView card = ViewFinder.find(rootView, ResourceIds.cardRowCard);
      if (card == null) {
        id = ResourceIds.cardRowCard;
        break missingId;
      }

      // ResourceIds.guideline and ResourceIds.image are generic ids that other bindings in this
      // package also look up, so they are not specific to this layout.
      Guideline guide0 = ViewFinder.find(rootView, ResourceIds.guideline);
      if (guide0 == null) {
        id = ResourceIds.guideline;
        break missingId;
      }

      Guideline guide1 = ViewFinder.find(rootView, ResourceIds.cardRowGuideline);
      if (guide1 == null) {
        id = ResourceIds.cardRowGuideline;
        break missingId;
      }

      ImageView image0 = ViewFinder.find(rootView, ResourceIds.image);
      if (image0 == null) {
        id = ResourceIds.image;
        break missingId;
      }

      View includeRow = ViewFinder.find(rootView, ResourceIds.includeRow);
      if (includeRow == null) {
        id = ResourceIds.includeRow;
        break missingId;
      }
      // The nested binding is built right after its root is found and before the remaining
      // lookups; if a later id is missing, this nested binding is discarded along with the
      // exception.
      TextOnlyBinding binding_includeRow = TextOnlyBinding.bind(includeRow);

      Toolbar toolbar = ViewFinder.find(rootView, ResourceIds.toolbar);
      if (toolbar == null) {
        id = ResourceIds.toolbar;
        break missingId;
      }

      TextView text0 = ViewFinder.find(rootView, ResourceIds.cardRowText);
      if (text0 == null) {
        id = ResourceIds.cardRowText;
        break missingId;
      }

      TextView text1 = ViewFinder.find(rootView, ResourceIds.cardRowSecondText);
      if (text1 == null) {
        id = ResourceIds.cardRowSecondText;
        break missingId;
      }

      // Reaching this line means all nine lookups succeeded; the cast still throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new CardRowBinding(
          (ConstraintLayout) rootView,
          button, card,
          guide0, guide1,
          image0, binding_includeRow,
          toolbar, text0, text1);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
