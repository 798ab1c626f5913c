package categorydetails;

import com.tallatix.evlenia.category.feature.categorydetails.CategoryDetailsActivity;

/**
 * Injects the members of CategoryDetailsActivity; implemented by the application's activity component.
 */
public interface CategoryDetailsActivityInjector {
  void injectCategoryDetailsActivity(CategoryDetailsActivity activity);
}
