/*
 * Binds a radio layout rooted at a LinearLayout: two buttons, two standalone RadioButton views, a
 * RadioGroup and two further RadioButton views. inflate builds and optionally attaches the tree.
 * bind then resolves seven ids in field order and throws a NullPointerException naming the first
 * id that fails.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.view.ViewFinder;

public final class RadioBinding {
  private final LinearLayout rootView;

  /**
   * btn0 uses the generic ResourceIds.button id, the same id ButtonPairBinding uses for its first
   * button, while btn1 has a layout-specific id.
   */
  public final AppCompatButton btn0;

  public final AppCompatButton btn1;

  // Radio buttons
  public final RadioButton rb0;

  public final RadioButton rb1;

  /**
   * The group and its options are looked up separately by their own ids; the binding does not
   * check that rgb0 and rgb1 are children of rg.
   */
  public final RadioGroup rg;

  public final RadioButton rgb0;

  public final RadioButton rgb1;

  /**
   * Private: instances come only from bind, with every view argument already non-null.
   */
  private RadioBinding(
      LinearLayout rootView,
      AppCompatButton btn0, AppCompatButton btn1,
      RadioButton rb0, RadioButton rb1,
      RadioGroup rg,
      RadioButton rgb0, RadioButton rgb1) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.rb0 = rb0;
    this.rb1 = rb1;
    this.rg = rg;
    this.rgb0 = rgb0;
    this.rgb1 = rgb1;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RadioBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RadioBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true with a null parent throws in addView, since the inflater itself never
    // attaches here.
    View root = inflater.inflate(LayoutIds.radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RadioBinding bind(View rootView) {
    int id;
    // A failed lookup leaves this block with the id of the missing view.
    missingId: {
      AppCompatButton btn0 = ViewFinder.find(rootView, ResourceIds.button);
      if (btn0 == null) {
        id = ResourceIds.button;
        break missingId;
      }

      AppCompatButton btn1 = ViewFinder.find(rootView, ResourceIds.radioLayoutButton);
      if (btn1 == null) {
        id = ResourceIds.radioLayoutButton;
        break missingId;
      }

      // Radio buttons
      RadioButton rb0 = ViewFinder.find(rootView, ResourceIds.radioOption0);
      if (rb0 == null) {
        id = ResourceIds.radioOption0;
        break missingId;
      }

      RadioButton rb1 = ViewFinder.find(rootView, ResourceIds.radioOption1);
      if (rb1 == null) {
        id = ResourceIds.radioOption1;
        break missingId;
      }

      // The group is looked up after both standalone options, so a missing radioOption1 is
      // reported before a missing radioGroup.
      RadioGroup rg = ViewFinder.find(rootView, ResourceIds.radioGroup);
      if (rg == null) {
        id = ResourceIds.radioGroup;
        break missingId;
      }

      RadioButton rgb0 = ViewFinder.find(rootView, ResourceIds.groupOption0);
      if (rgb0 == null) {
        id = ResourceIds.groupOption0;
        break missingId;
      }

      RadioButton rgb1 = ViewFinder.find(rootView, ResourceIds.groupOption1);
      if (rgb1 == null) {
        id = ResourceIds.groupOption1;
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException for any other root type.
      return new RadioBinding(
          (LinearLayout) rootView,
          btn0, btn1,
          rb0, rb1,
          rg,
          rgb0, rgb1);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
