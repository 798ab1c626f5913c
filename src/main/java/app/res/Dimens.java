package app.res;

/**
 * Holds spacing values computed once when the class loads.
 */
public abstract class Dimens {
    /**
     * Computed once from the int 8 through DpKt.getDp. The result is cached in this float.
     */
    private static final float baseSpacing = androidx.compose.ui.unit.DpKt.getDp(8);

    public static final float getBaseSpacing() {
        return baseSpacing;
    }
}
