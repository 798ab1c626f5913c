package app.res;

/**
 * The dimension resources the screens name, bound to R when the code is compiled.
 */
public abstract class DimenRes {

    /**
     * These are resource ids, not sizes. Read the pixel value through Resources before using it.
     */
    public static final int iconCornerRadius = R.dimen.icon_corner_radius;
    public static final int image_text_icon_margin = R.dimen.image_text_icon_margin;
    public static final int image_text_icon_size = R.dimen.image_text_icon_size;
    public static final int image_text_title_size = R.dimen.image_text_title_size;
    public static final int native_ad_icon_size = R.dimen.native_ad_icon_size;
}
