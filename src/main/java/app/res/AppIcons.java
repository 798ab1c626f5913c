package app.res;

/**
 * The icon drawables the shared composables show, bound to R when the code is compiled.
 */
public abstract class AppIcons {

    /**
     * The same id as DrawableRes.ic_back; both names point at one drawable.
     */
    public static final int back = R.drawable.ic_back;
}
