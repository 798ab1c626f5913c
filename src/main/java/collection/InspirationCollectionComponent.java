package collection;

import com.tallatix.evlenia.inspiration.collection.InspirationCollectionDetailsActivity;

/**
 * Injects the members of InspirationCollectionDetailsActivity; implemented by the application's activity component.
 */
public interface InspirationCollectionComponent {
  void injectInspirationCollectionDetailsActivity(InspirationCollectionDetailsActivity activity);
}
