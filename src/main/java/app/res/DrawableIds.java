package app.res;

/**
 * The drawables the shared cards and rows show, bound to R when the code is compiled.
 */
public abstract class DrawableIds {

    /**
     * Drawable ids, which are resolved through Resources or an image loader before drawing.
     */
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int newBadgeIcon = R.drawable.new_badge_icon;
    public static final int premiumBadgeIcon = R.drawable.premium_badge_icon;
}
