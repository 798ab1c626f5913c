/*
 * Binds an edit form panel layout rooted at a LinearLayout, exposing a button, an input, a
 * guideline, two images, a space, a toolbar, and an included row held as a TextOnlyBinding. It
 * shares the button, guideline, image, space, toolbar and include-row ids with EditFormBinding,
 * but reads its input from editFormPanelInput and has no editFormImage. bind resolves eight ids in
 * field order and throws on the first missing one.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;

import app.databinding.TextOnlyBinding;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.view.ViewFinder;

public final class EditFormPanelBinding {
  private final LinearLayout rootView;

  public final AppCompatButton btn;

  public final EditText et;

  public final Guideline guide;

  public final ImageView image0;

  public final ImageView image1;

  public final TextOnlyBinding includeRow;

  public final Space space;

  public final Toolbar toolbar;

  /**
   * Private: only bind creates instances, after every view argument has been checked for null.
   */
  private EditFormPanelBinding(LinearLayout rootView, AppCompatButton btn, EditText et,
      Guideline guide, ImageView image0, ImageView image1, TextOnlyBinding includeRow, Space space,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.btn = btn;
    this.et = et;
    this.guide = guide;
    this.image0 = image0;
    this.image1 = image1;
    this.includeRow = includeRow;
    this.space = space;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static EditFormPanelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the caller is responsible for adding the root to a container; with
   * true, parent must be non-null because addView is called on it.
   */
  public static EditFormPanelBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.editFormPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EditFormPanelBinding bind(View rootView) {
    int id;
    // A failed lookup leaves this block with the id of the missing view.
    missingId: {
      AppCompatButton btn = ViewFinder.find(rootView, ResourceIds.formButton);
      if (btn == null) {
        id = ResourceIds.formButton;
        break missingId;
      }

      // The input id is specific to this panel; if it is absent, the thrown message names
      // editFormPanelInput even when later views are missing too.
      EditText et = ViewFinder.find(rootView, ResourceIds.editFormPanelInput);
      if (et == null) {
        id = ResourceIds.editFormPanelInput;
        break missingId;
      }

      Guideline guide = ViewFinder.find(rootView, ResourceIds.guideline);
      if (guide == null) {
        id = ResourceIds.guideline;
        break missingId;
      }

      ImageView image0 = ViewFinder.find(rootView, ResourceIds.formImage);
      if (image0 == null) {
        id = ResourceIds.formImage;
        break missingId;
      }

      ImageView image1 = ViewFinder.find(rootView, ResourceIds.image);
      if (image1 == null) {
        id = ResourceIds.image;
        break missingId;
      }

      View includeRow = ViewFinder.find(rootView, ResourceIds.includeRow);
      if (includeRow == null) {
        id = ResourceIds.includeRow;
        break missingId;
      }
      // Built immediately after the include root is found; a later failure in the space or toolbar
      // lookup discards it along with the partly resolved views.
      TextOnlyBinding binding_includeRow = TextOnlyBinding.bind(includeRow);

      Space space = ViewFinder.find(rootView, ResourceIds.space);
      if (space == null) {
        id = ResourceIds.space;
        break missingId;
      }

      Toolbar toolbar = ViewFinder.find(rootView, ResourceIds.toolbar);
      if (toolbar == null) {
        id = ResourceIds.toolbar;
        break missingId;
      }

      // The eight checked views and the cast root go into the constructor; a root that is not a
      // LinearLayout throws ClassCastException here.
      return new EditFormPanelBinding(
          (LinearLayout) rootView,
          btn, et, guide,
          image0, image1,
          binding_includeRow,
          space,
          toolbar);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
