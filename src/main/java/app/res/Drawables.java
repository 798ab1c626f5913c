package app.res;

/**
 * The toolbar and backup icons, bound to R when the code is compiled.
 */
public abstract class Drawables {

    public static final int icBackup = R.drawable.ic_backup;
    public static final int icRestore = R.drawable.ic_restore;
    /**
     * The caller picks the variant: Dark is the black icon and Light the white one, for light and
     * dark bars.
     */
    public static final int navigationIconDark = R.drawable.ic_arrow_back_black;
    public static final int navigationIconLight = R.drawable.ic_arrow_back_white;
    public static final int overflowIconDark = R.drawable.ic_more_vert_black;
    public static final int overflowIconLight = R.drawable.ic_more_vert_white;
}
