/*
 * Exposes string resource IDs as static int constants, each set from R.string when the class
 * loads. The class is abstract and declares only these fields, so it serves as a namespace and is
 * never instantiated. Because each value comes from R, it follows the resource set whenever the
 * project is rebuilt.
 */
package app.res;

/**
 * The string resources the screens name, bound to R when the code is compiled.
 */
public abstract class StringIds {

    public static final int anonymousAuthor = R.string.anonymous_author;
    /**
     * c, and p through u further down, hold the sort strings: category, ascending, options title,
     * created date, modified date, date and title.
     */
    public static final int c = R.string.sort_by_category;
    public static final int cancel = R.string.cancel;
    public static final int clear = R.string.clear;
    public static final int confirm = R.string.confirm;
    public static final int dialogDefaultText = R.string.dialog_default_text;
    public static final int featureImageFirstButton = R.string.feature_image_first_button;
    public static final int featureImageSecondButton = R.string.feature_image_second_button;
    public static final int featureImageThirdButton = R.string.feature_image_third_button;
    public static final int location_fallback = R.string.location_fallback;
    public static final int p = R.string.sort_ascending;
    public static final int q = R.string.sort_options_title;
    public static final int r = R.string.sort_by_created_date;
    public static final int s = R.string.sort_by_modified_date;
    public static final int t = R.string.sort_by_date;
    public static final int u = R.string.sort_by_title;
    public static final int viewModeBig = R.string.view_mode_big;
    public static final int viewModeNormal = R.string.view_mode_normal;
    public static final int viewModeSimple = R.string.view_mode_simple;
    public static final int viewModeTitle = R.string.view_mode_title;
}
