package app.resources;

/**
 * The colour resources the settings rows use, bound to R when the code is compiled.
 */
public abstract class ColorIds {

    /**
     * Renaming the premium colour resource breaks this line when compiled.
     */
    public static final int premium = R.color.premium;
}
