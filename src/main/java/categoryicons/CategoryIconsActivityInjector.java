package categoryicons;

import com.tallatix.evlenia.category.feature.categoryicons.CategoryIconsActivity;

/**
 * Injects the members of CategoryIconsActivity; implemented by the application's activity component.
 */
public interface CategoryIconsActivityInjector {
  void injectCategoryIconsActivity(CategoryIconsActivity activity);
}
