package app.res;

/**
 * Holds a single layout resource id.
 */
public abstract class LayoutIds {
    /**
     * This is bound to the R.layout entry by name. If that resource is removed, the project stops
     * compiling.
     */
    public static final int layoutId = R.layout.new_layout_copy;
}
