package di;

import com.tallatix.evlenia.dashboard.features.DashboardActivity;

/**
 * Injects the members of DashboardActivity; implemented by the application's activity component.
 */
public interface DashboardComponent {
  /**
   * Fills the activity's injected fields, as the system, not the graph, creates activities.
   */
  void inject(DashboardActivity activity);
}
