package addcustomlist;

import com.tallatix.evlenia.category.feature.addcustomlist.AddCustomListActivity;

/**
 * Injects the members of AddCustomListActivity; implemented by the application's activity component.
 */
public interface AddCustomListActivityInjector {
  /**
   * Fills the activity's injected fields; call before any of them are read.
   */
  void injectAddCustomListActivity(AddCustomListActivity activity);
}
