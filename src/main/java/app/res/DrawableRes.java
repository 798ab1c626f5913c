package app.res;

/**
 * The drawable resources the screens name, bound to R when the code is compiled.
 */
public abstract class DrawableRes {

    public static final int custom_list_placeholder = R.drawable.custom_list_placeholder;
    /**
     * The same id as AppIcons.back.
     */
    public static final int ic_back = R.drawable.ic_back;
    public static final int ic_logo = R.drawable.ic_logo;
    public static final int placeholder_image = R.drawable.placeholder_image;
}
