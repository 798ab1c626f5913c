package details;

import com.tallatix.evlenia.bucket.details.BucketsActivity;

/**
 * Injects the members of BucketsActivity; implemented by the application's activity component.
 */
public interface BucketsComponent {
  /**
   * Fills the activity's injected fields, as the system, not the graph, creates activities.
   */
  void inject(BucketsActivity activity);
}
