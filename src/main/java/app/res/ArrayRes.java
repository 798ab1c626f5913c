package app.res;

/**
 * The array resources the screens name, bound to R when the code is compiled.
 */
public abstract class ArrayRes {

    /**
     * This holds the resource id, not the options. Load the entries with getStringArray.
     */
    public static final int photoOptions = R.array.photo_options;
}
