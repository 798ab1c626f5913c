package dashboard.features.sortcategories;

import com.tallatix.evlenia.dashboard.features.sortcategories.SortCategoriesActivity;

/**
 * Injects the members of SortCategoriesActivity; implemented by the application's activity component.
 */
public interface SortCategoriesComponent {
  /**
   * Fills the activity's injected fields, as the system, not the graph, creates activities.
   */
  void inject(SortCategoriesActivity activity);
}
