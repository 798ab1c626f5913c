package elnoren;

import com.tallatix.evlenia.category.feature.elnoren.ElnoRenActivity;

/**
 * Injects the members of ElnoRenActivity; implemented by the application's activity component.
 */
public interface ElnoRenActivityInjector {
  /**
   * Fills the activity's injected fields, as the system, not the graph, creates activities.
   */
  void injectElnoRenActivity(ElnoRenActivity activity);
}
