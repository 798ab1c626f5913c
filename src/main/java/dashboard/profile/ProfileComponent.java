package dashboard.profile;

import com.tallatix.evlenia.dashboard.features.profile.ProfileActivity;

/**
 * Injects the members of ProfileActivity; implemented by the application's activity component.
 */
public interface ProfileComponent {
  /**
   * Fills the activity's injected fields, as the system, not the graph, creates activities.
   */
  void inject(ProfileActivity activity);
}
