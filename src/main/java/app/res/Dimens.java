package app.res;

/**
 * Holds spacing values computed once when the class loads.
 */
public abstract class Dimens {
    /**
     * Computed once from the int 8 through j1.h_2.l. The result is cached in this float.
     */
    private static final float baseSpacing = j1.h_2.l(8);

    public static final float getBaseSpacing() {
        return baseSpacing;
    }
}
