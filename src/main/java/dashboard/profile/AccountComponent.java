package dashboard.profile;

import com.tallatix.evlenia.dashboard.features.profile.AccountActivity;

/**
 * Injects the members of AccountActivity; implemented by the application's activity component.
 */
public interface AccountComponent {
  /**
   * Fills the activity's injected fields, as the system, not the graph, creates activities.
   */
  void inject(AccountActivity activity);
}
