package com.tallatix.evlenia.dashboard.features.theme;

/**
 * Injects the members of ThemesActivity; implemented by the application's activity component.
 */
public interface ThemesActivityInjector {
    void inject(ThemesActivity activity);
}
