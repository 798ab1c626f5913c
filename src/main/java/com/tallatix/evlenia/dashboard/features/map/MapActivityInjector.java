package com.tallatix.evlenia.dashboard.features.map;

/**
 * Injects the members of MapActivity (those of its base activity); implemented by the
 * application's activity component.
 */
public interface MapActivityInjector {
    void inject(MapActivity activity);
}
