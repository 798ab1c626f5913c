package resources;

/**
 * The drawable resources the screens name, bound to R when the code is compiled.
 */
public abstract class SkuStringResources {

    /**
     * These are drawable ids, not string ids, so getString with them throws.
     */
    public static final int premiumIcon = R.drawable.premium_icon;
    public static final int sixMonthsIcon = R.drawable.six_months_icon;
    public static final int yearlyIcon = R.drawable.yearly_icon;
}
