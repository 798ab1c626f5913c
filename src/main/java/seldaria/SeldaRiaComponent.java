package seldaria;

import com.tallatix.evlenia.dashboard.features.seldaria.SeldaRiaActivity;

/**
 * Injects the members of SeldaRiaActivity; implemented by the application's activity component.
 */
public interface SeldaRiaComponent {
  /**
   * Injected members stay unset until this runs, so call it before using them.
   */
  void inject(SeldaRiaActivity activity);
}
