/*
 * Binds a progress layout rooted at a LinearLayout that holds one button, four AppCompatCheckBox
 * views and six ProgressBar views. inflate creates the view tree, attaches it to parent only when
 * asked, and delegates to bind. bind walks eleven ids in a fixed sequence (the button, check boxes
 * 0 to 3, then bars 0 to 5) and throws a NullPointerException naming the first id that does not
 * resolve.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.view.ViewFinder;

public final class ProgressBinding {
  private final LinearLayout rootView;

  public final AppCompatButton btn;

  /**
   * Index suffixes follow the numbered ids: cb0 holds progressCheckBox0 and so on, and pb0 to pb5
   * map to progressBar0 to progressBar5 in the same way.
   */
  public final AppCompatCheckBox cb0;

  public final AppCompatCheckBox cb1;

  public final AppCompatCheckBox cb2;

  public final AppCompatCheckBox cb3;

  public final ProgressBar pb0;

  public final ProgressBar pb1;

  public final ProgressBar pb2;

  public final ProgressBar pb3;

  public final ProgressBar pb4;

  public final ProgressBar pb5;

  /**
   * Private, so bind is the only factory; it passes views in the same order as the lookups.
   */
  private ProgressBinding(
      LinearLayout rootView,
      AppCompatButton btn,
      AppCompatCheckBox cb0, AppCompatCheckBox cb1, AppCompatCheckBox cb2, AppCompatCheckBox cb3,
      ProgressBar pb0, ProgressBar pb1, ProgressBar pb2, ProgressBar pb3, ProgressBar pb4,
      ProgressBar pb5) {
    this.rootView = rootView;
    this.btn = btn;
    this.cb0 = cb0;
    this.cb1 = cb1;
    this.cb2 = cb2;
    this.cb3 = cb3;
    this.pb0 = pb0;
    this.pb1 = pb1;
    this.pb2 = pb2;
    this.pb3 = pb3;
    this.pb4 = pb4;
    this.pb5 = pb5;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProgressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProgressBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params, since attachToRoot is false; when
    // attachToParent is true, the explicit addView below attaches the root, which needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProgressBinding bind(View rootView) {
    int id;
    // A failed lookup leaves this block with the id of the missing view.
    missingId: {
      AppCompatButton btn = ViewFinder.find(rootView, ResourceIds.progressButton);
      if (btn == null) {
        id = ResourceIds.progressButton;
        break missingId;
      }

      AppCompatCheckBox cb0 = ViewFinder.find(rootView, ResourceIds.progressCheckBox0);
      if (cb0 == null) {
        id = ResourceIds.progressCheckBox0;
        break missingId;
      }

      AppCompatCheckBox cb1 = ViewFinder.find(rootView, ResourceIds.progressCheckBox1);
      if (cb1 == null) {
        id = ResourceIds.progressCheckBox1;
        break missingId;
      }

      AppCompatCheckBox cb2 = ViewFinder.find(rootView, ResourceIds.progressCheckBox2);
      if (cb2 == null) {
        id = ResourceIds.progressCheckBox2;
        break missingId;
      }

      AppCompatCheckBox cb3 = ViewFinder.find(rootView, ResourceIds.progressCheckBox3);
      if (cb3 == null) {
        id = ResourceIds.progressCheckBox3;
        break missingId;
      }

      // Progress bars are checked only after all four check boxes; for example, a tree missing
      // progressCheckBox2 and progressBar4 reports progressCheckBox2.
      ProgressBar pb0 = ViewFinder.find(rootView, ResourceIds.progressBar0);
      if (pb0 == null) {
        id = ResourceIds.progressBar0;
        break missingId;
      }

      ProgressBar pb1 = ViewFinder.find(rootView, ResourceIds.progressBar1);
      if (pb1 == null) {
        id = ResourceIds.progressBar1;
        break missingId;
      }

      ProgressBar pb2 = ViewFinder.find(rootView, ResourceIds.progressBar2);
      if (pb2 == null) {
        id = ResourceIds.progressBar2;
        break missingId;
      }

      ProgressBar pb3 = ViewFinder.find(rootView, ResourceIds.progressBar3);
      if (pb3 == null) {
        id = ResourceIds.progressBar3;
        break missingId;
      }

      ProgressBar pb4 = ViewFinder.find(rootView, ResourceIds.progressBar4);
      if (pb4 == null) {
        id = ResourceIds.progressBar4;
        break missingId;
      }

      ProgressBar pb5 = ViewFinder.find(rootView, ResourceIds.progressBar5);
      if (pb5 == null) {
        id = ResourceIds.progressBar5;
        break missingId;
      }

      // Reaching here means all eleven lookups returned non-null; the root cast to LinearLayout
      // can still throw ClassCastException.
      return new ProgressBinding(
          (LinearLayout) rootView,
          btn,
          cb0, cb1, cb2, cb3,
          pb0, pb1, pb2, pb3, pb4,
          pb5);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; an id
    // not in these resources throws Resources.NotFoundException instead.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
