package search;

import com.tallatix.evlenia.dashboard.features.search.SearchActivity;

/**
 * Injects the members of SearchActivity; implemented by the application's activity component.
 */
public interface SearchComponent {
  /**
   * Injected members stay unset until this runs, so call it before using them.
   */
  void inject(SearchActivity activity);
}
