package com.ixvevo.bucketlist.widget;

/**
 * Injects the members of CountdownSettingsActivity; implemented by the application's activity
 * component.
 */
public interface CountdownSettingsActivityInjector {
    void inject(CountdownSettingsActivity activity);
}
