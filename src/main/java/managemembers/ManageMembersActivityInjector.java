package managemembers;

import com.tallatix.evlenia.category.feature.managemembers.ManageMembersActivity;

/**
 * Injects the members of ManageMembersActivity; implemented by the application's activity component.
 */
public interface ManageMembersActivityInjector {
  /**
   * The parameter type picks the activity whose injected members are filled.
   */
  void injectManageMembersActivity(ManageMembersActivity activity);
}
