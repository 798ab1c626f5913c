/*
 * Holds two fixed integer view identifiers as compile-time constants.
 */
package app.resources;

public abstract class ResourceIds {

    public static final int primaryViewId = 2131362303;

    public static final int secondaryViewId = 2131362462;
}
