package app.res;

/**
 * The drawables shown in place of an image while it loads, bound to R when the code is compiled.
 */
public abstract class ContentScale {

    public static final int ad_icon_placeholder = R.drawable.ad_icon_placeholder;
    public static final int icon = R.drawable.ad_icon_placeholder;
}
