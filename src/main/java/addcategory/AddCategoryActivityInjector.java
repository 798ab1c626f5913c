package addcategory;

import com.tallatix.evlenia.category.feature.addcategory.AddCategoryActivity;

/**
 * Injects the members of AddCategoryActivity; implemented by the application's activity component.
 */
public interface AddCategoryActivityInjector {
  /**
   * Fills the activity's injected fields; call before any of them are read.
   */
  void injectAddCategoryActivity(AddCategoryActivity activity);
}
