package addbucket;

import com.tallatix.evlenia.bucket.add.AddBucketActivity;

/**
 * Injects the members of AddBucketActivity; implemented by the application's activity component.
 */
public interface AddBucketComponent {
  /**
   * Fills the activity's injected fields; call before any of them are read.
   */
  void inject(AddBucketActivity activity);
}
