/*
 * isEnabled always returns true, and the class holds no state.
 */
package app.tallatia;

public abstract class FeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
