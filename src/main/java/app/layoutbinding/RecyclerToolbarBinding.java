/*
 * Binds a layout rooted at a RelativeLayout that holds a RecyclerView, a Toolbar and a text view.
 * inflate builds and optionally attaches the tree. bind then resolves the three ids in order
 * (list, toolbar, text) and throws a NullPointerException naming the first one that is missing.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.view.ViewFinder;

public final class RecyclerToolbarBinding {
  /**
   * Typed as RelativeLayout, unlike the LinearLayout roots of most sibling bindings, because bind
   * casts the root to that type.
   */
  private final RelativeLayout rootView;

  public final RecyclerView rv;

  public final Toolbar toolbar;

  public final TextView tv;

  private RecyclerToolbarBinding(RelativeLayout rootView, RecyclerView rv, Toolbar toolbar,
      TextView tv) {
    this.rootView = rootView;
    this.rv = rv;
    this.toolbar = toolbar;
    this.tv = tv;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RecyclerToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerToolbarBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it below.
    View root = inflater.inflate(LayoutIds.recyclerToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerToolbarBinding bind(View rootView) {
    int id;
    // A failed lookup leaves this block with the id of the missing view.
    missingId: {
      RecyclerView rv = ViewFinder.find(rootView, ResourceIds.recyclerToolbarList);
      if (rv == null) {
        id = ResourceIds.recyclerToolbarList;
        break missingId;
      }

      Toolbar toolbar = ViewFinder.find(rootView, ResourceIds.toolbar);
      if (toolbar == null) {
        id = ResourceIds.toolbar;
        break missingId;
      }

      TextView tv = ViewFinder.find(rootView, ResourceIds.recyclerToolbarText);
      if (tv == null) {
        id = ResourceIds.recyclerToolbarText;
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all three
      // lookups succeed.
      return new RecyclerToolbarBinding((RelativeLayout) rootView, rv, toolbar, tv);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
