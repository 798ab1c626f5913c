package searchlocation;

import com.tallatix.evlenia.bucket.searchlocation.SearchLocationActivity;

/**
 * Injects the members of SearchLocationActivity; implemented by the application's activity component.
 */
public interface SearchLocationComponent {
  /**
   * The activity's injected fields are unset until this runs, so call it first.
   */
  void inject(SearchLocationActivity activity);
}
