/*
 * Shows the built-in category icons in a grid and hands the picked icon to the hosting activity.
 * onCreateView sets up the grid, then creates and attaches a presenter, which right away passes
 * the icon list back to bindDefaultIcons; that builds the adapter with the selection stored in the
 * fragment arguments by newInstance. The presenter is detached in onDestroy.
 */
package com.ixvevo.bucketlist.modules.category.icons;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvevo.bucketlist.EvleniaApp;
import com.ixvevo.bucketlist.R;
import com.ixvevo.bucketlist.utils.DeviceUtils;

import java.util.List;

public class DefaultCategoryIconsFragment extends Fragment {
  public static final String TAG = DefaultCategoryIconsFragment.class.getSimpleName();
  private static final String ARG_SELECTED_ICON = "selected-icon";

  private DefaultCategoryIconsPresenter presenter;
  private RecyclerView recyclerViewCategoryIcons;

  private void initView(View rootView) {
    recyclerViewCategoryIcons = rootView.findViewById(R.id.recycler_view_category_icons);
    int width = getResources().getDimensionPixelSize(R.dimen.categories_item_icon_size);
    WindowManager wm = null;
    if (getActivity() != null) {
      wm = getActivity().getWindowManager();
    }
    // With no activity there is no window manager, so no layout manager is set and the grid lays
    // out nothing.
    if (wm != null) {
      Point size = DeviceUtils.getScreenSize(wm);
      int screenWidth = size.x;
      // Columns are the screen width divided by the icon size, rounded down; a 1080 px screen with
      // 144 px icons gives 7 columns, and GridLayoutManager rejects a count below one.
      GridLayoutManager layoutManager = new GridLayoutManager(getContext(),
          screenWidth / width);
      recyclerViewCategoryIcons.setLayoutManager(layoutManager);
      recyclerViewCategoryIcons.setHasFixedSize(true);
    }
  }

  /**
   * The selection travels in the arguments Bundle, which bindDefaultIcons later reads back by the
   * same key.
   */
  public static Fragment newInstance(String selectedIcon) {
    Fragment fragment = new DefaultCategoryIconsFragment();
    Bundle args = new Bundle();
    args.putString(ARG_SELECTED_ICON, selectedIcon);
    fragment.setArguments(args);
    return fragment;
  }

  public void bindDefaultIcons(List<String> icons) {
    CategoryIconAdapter adapter =
        new CategoryIconAdapter(getContext(), icons, getArguments().getString(ARG_SELECTED_ICON));
    recyclerViewCategoryIcons.setAdapter(adapter);
    adapter.setListener(iconSelected -> {
      FragmentActivity activity = getActivity();
      // A pick is passed on only when the host is a CategoryIconsActivity; with any other host the
      // click still moves the highlight but returns nothing.
      if (activity instanceof CategoryIconsActivity) {
        ((CategoryIconsActivity) activity).returnResult(iconSelected);
      }
    });
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    EvleniaApp.component().inject(this);
    View rootView = inflater.inflate(R.layout.fragment_category_icons, container, false);
    // initView must run before attach, because attaching makes the presenter call
    // bindDefaultIcons, which needs the RecyclerView found here.
    initView(rootView);
    presenter = new DefaultCategoryIconsPresenter();
    presenter.attach(this);
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    presenter.detach();
  }
}
