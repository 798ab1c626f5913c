package share;

import com.tallatix.evlenia.bucket.share.ShareBucketActivity;

/**
 * Injects the members of ShareBucketActivity; implemented by the application's activity component.
 */
public interface ShareBucketComponent {
  /**
   * The activity's injected members stay unset until this runs, so call it before using them.
   */
  void inject(ShareBucketActivity activity);
}
