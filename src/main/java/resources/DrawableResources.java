package resources;

/**
 * The drawable resources of the subscription screen's premium feature rows.
 */
public abstract class DrawableResources {

    /**
     * These are drawable ids, not drawables. Load them with painterResource or
     * ContextCompat.getDrawable.
     */
    public static final int firstFeatureIcon = R.drawable.ic_lock;
    public static final int secondFeatureIcon = R.drawable.ic_backup;
    public static final int thirdFeatureIcon = R.drawable.premium_badge_icon;
    public static final int fourthFeatureIcon = R.drawable.ic_category;
}
