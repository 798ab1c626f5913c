/*
 * Inflates or wraps a button-pair layout whose root is a LinearLayout, and resolves its two
 * buttons and its text view into final fields. Both inflate overloads end in bind. bind looks up
 * each view by id in a fixed order. It either builds the binding or throws, naming the first id it
 * could not resolve.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.view.ViewFinder;

public final class ButtonPairBinding {
  private final LinearLayout rootView;

  public final AppCompatButton btn0;

  public final AppCompatButton btn1;

  public final TextView tv;

  private ButtonPairBinding(LinearLayout rootView, AppCompatButton btn0, AppCompatButton btn1,
      TextView tv) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.tv = tv;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ButtonPairBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ButtonPairBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching the root, since attaching
    // is done below; attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(LayoutIds.buttonPair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonPairBinding bind(View rootView) {
    int id;
    // A failed lookup leaves this block with the id of the missing view.
    missingId: {
      AppCompatButton btn0 = ViewFinder.find(rootView, ResourceIds.button);
      if (btn0 == null) {
        id = ResourceIds.button;
        break missingId;
      }

      AppCompatButton btn1 = ViewFinder.find(rootView, ResourceIds.pairLayoutButton);
      if (btn1 == null) {
        id = ResourceIds.pairLayoutButton;
        break missingId;
      }

      TextView tv = ViewFinder.find(rootView, ResourceIds.pairText);
      if (tv == null) {
        id = ResourceIds.pairText;
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ButtonPairBinding((LinearLayout) rootView, btn0, btn1, tv);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
