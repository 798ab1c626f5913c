package photos;

import com.tallatix.evlenia.bucket.photos.RecommendedPhotosViewerActivity;

/**
 * Injects the members of RecommendedPhotosViewerActivity; implemented by the application's activity component.
 */
public interface PhotosComponent {
  /**
   * The parameter type picks the activity whose injected members are filled.
   */
  void inject(RecommendedPhotosViewerActivity activity);
}
