/*
 * Binds a recycler layout rooted at a LinearLayout: a button, a RecyclerView, and two included
 * layouts exposed as a ToolbarBinding and a TextOnlyBinding. inflate builds and optionally
 * attaches the tree, then bind resolves four ids in field order. Each include is wrapped in its
 * own binding as soon as its root is found. The first id that does not resolve is named in a
 * thrown NullPointerException.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.TextOnlyBinding;
import app.databinding.ToolbarBinding;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.view.ViewFinder;

public final class RecyclerBinding {
  private final LinearLayout rootView;

  public final AppCompatButton btn;

  /**
   * Nested binding for the included toolbar layout rather than a raw View.
   */
  public final ToolbarBinding includeToolbar;

  public final TextOnlyBinding includeRow;

  public final RecyclerView rv;

  private RecyclerBinding(
      LinearLayout rootView,
      AppCompatButton btn, ToolbarBinding includeToolbar, TextOnlyBinding includeRow,
      RecyclerView rv) {
    this.rootView = rootView;
    this.btn = btn;
    this.includeToolbar = includeToolbar;
    this.includeRow = includeRow;
    this.rv = rv;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RecyclerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerBinding bind(View rootView) {
    int id;
    // A failed lookup leaves this block with the id of the missing view.
    missingId: {
      AppCompatButton btn = ViewFinder.find(rootView, ResourceIds.recyclerButton);
      if (btn == null) {
        id = ResourceIds.recyclerButton;
        break missingId;
      }

      // Looked up as a plain View because the include's root is handed to ToolbarBinding.bind
      // rather than used directly.
      View includeToolbar = ViewFinder.find(rootView, ResourceIds.includeToolbar);
      if (includeToolbar == null) {
        id = ResourceIds.includeToolbar;
        break missingId;
      }
      ToolbarBinding binding_includeToolbar = ToolbarBinding.bind(includeToolbar);

      View includeRow = ViewFinder.find(rootView, ResourceIds.includeRow);
      if (includeRow == null) {
        id = ResourceIds.includeRow;
        break missingId;
      }
      TextOnlyBinding binding_includeRow = TextOnlyBinding.bind(includeRow);

      // Checked last, so a missing list is reported only when the button and both includes are
      // present, and both nested bindings have already been built by then.
      RecyclerView rv = ViewFinder.find(rootView, ResourceIds.recyclerList);
      if (rv == null) {
        id = ResourceIds.recyclerList;
        break missingId;
      }

      return new RecyclerBinding(
          (LinearLayout) rootView,
          btn, binding_includeToolbar, binding_includeRow,
          rv);
    }
    // Name resolution can itself throw Resources.NotFoundException for an id unknown to these
    // resources.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
