package backup;

import com.tallatix.evlenia.dashboard.features.backup.RestoreActivity;

/**
 * Injects the members of RestoreActivity; implemented by the application's activity component.
 */
public interface RestoreComponent {
  void inject(RestoreActivity activity);
}
