/*
 * Supplies the pages of the category icon picker. It reports one page, built as a
 * DefaultCategoryIconsFragment that receives the caller's selected icon and titled with the
 * default-tab string; other positions get an empty selection, which the icon adapter treats as no
 * choice and highlights its first icon.
 */
package com.ixvevo.bucketlist.modules.category.icons;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvevo.bucketlist.R;

public class CategoryIconsViewPagerAdapter extends FragmentPagerAdapter {
  private Context context;
  private String selectedIcon;

  public CategoryIconsViewPagerAdapter(Context context, FragmentManager fm, String selectedIcon) {
    super(fm);
    this.context = context;
    this.selectedIcon = selectedIcon;
  }

  @Override
  public int getCount() {
    // One page, so the pager only ever asks for position 0.
    return 1;
  }

  @Override
  public Fragment getItem(int position) {
    switch (position) {
      case 0:
        // Only this page carries the caller's selection through to the fragment arguments.
        return DefaultCategoryIconsFragment.newInstance(selectedIcon);
      case 1:
        return DefaultCategoryIconsFragment.newInstance("");
      default:
        return DefaultCategoryIconsFragment.newInstance("");
    }
  }

  @Override
  public CharSequence getPageTitle(int position) {
    switch (position) {
      case 0:
        return context.getString(R.string.tab_default);
      case 1:
        return context.getString(R.string.tab_downloaded);
      default:
        return context.getString(R.string.tab_default);
    }
  }

}
