/*
 * Republishes four view IDs from this package's R class as public static int fields.
 */
package app.res;

public abstract class ViewIds {
    public static final int firstViewId = R.id.first_view;
    public static final int secondViewId = R.id.second_view;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarTitle = R.id.toolbar_title;
}
