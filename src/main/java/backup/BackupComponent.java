package backup;

import com.tallatix.evlenia.dashboard.features.backup.BackupActivity;

/**
 * Injects the members of BackupActivity; implemented by the application's activity component.
 */
public interface BackupComponent {
  void inject(BackupActivity activity);
}
