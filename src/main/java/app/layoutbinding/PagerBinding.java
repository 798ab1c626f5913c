/*
 * Binds a pager layout rooted at a LinearLayout whose only tracked child is a ViewPager. inflate
 * builds the tree, optionally attaches it to the parent, and passes it to bind. bind resolves the
 * pager id or throws a NullPointerException naming it.
 */
package app.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.view.ViewFinder;

public final class PagerBinding {
  private final LinearLayout rootView;

  public final ViewPager pager;

  private PagerBinding(LinearLayout rootView, ViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PagerBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PagerBinding bind(View rootView) {
    int id;
    // A failed lookup leaves this block with the id of the missing view.
    missingId: {
      ViewPager pager = ViewFinder.find(rootView, ResourceIds.pager);
      if (pager == null) {
        id = ResourceIds.pager;
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException
      // even though the pager was found.
      return new PagerBinding((LinearLayout) rootView, pager);
    }
    // Only the pager id can reach this line, so the message always names it.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
