package inspiration;

import com.tallatix.evlenia.inspiration.details.InspirationsActivity;

/**
 * Injects the members of InspirationsActivity; implemented by the application's activity component.
 */
public interface InspirationsComponent {
  /**
   * The parameter type picks the activity whose injected members are filled.
   */
  void injectInspirationsActivity(InspirationsActivity activity);
}
