/*
 * Gives the string resource ids used by the subscription and purchase-history screens as static
 * constants copied from R. Callers such as PurchaseLabels pass them to Context.getString, so a
 * text changes in the string resources, not here.
 */
package resources;

/**
 * The string resources the screens name, bound to R when the code is compiled.
 */
public abstract class StringResources {

    public static final int badge = R.string.badge;
    public static final int expiryDate = R.string.expiry_date;
    /**
     * The four feature descriptions share their ordinals with firstFeatureIcon to
     * fourthFeatureIcon in DrawableResources.
     */
    public static final int firstFeatureDescription = R.string.first_feature_description;
    public static final int fourthFeatureDescription = R.string.fourth_feature_description;
    public static final int loginButton = R.string.login_button;
    public static final int manageSubscriptionsButton = R.string.manage_subscriptions_button;
    public static final int noExpiry = R.string.no_expiry;
    /**
     * oneYearTitle, premiumTitle, removeAdsTitle and sixMonthsTitle are the plan names that
     * PurchaseLabels maps SKUs to. A new SKU needs a constant here and a branch there, or its raw
     * code is shown.
     */
    public static final int oneYearTitle = R.string.one_year_title;
    public static final int premiumTitle = R.string.premium_title;
    public static final int purchaseDate = R.string.purchase_date;
    public static final int purchaseErrorMessage = R.string.purchase_error_message;
    public static final int purchaseHistoryButton = R.string.purchase_history_button;
    public static final int purchasesHistoryTitle = R.string.purchases_history_title;
    public static final int removeAdsTitle = R.string.remove_ads_title;
    public static final int screenTitle = R.string.screen_title;
    public static final int secondFeatureDescription = R.string.second_feature_description;
    public static final int sixMonthsTitle = R.string.six_months_title;
    public static final int subscribeButton = R.string.subscribe_button;
    public static final int subscriptionErrorMessage = R.string.subscription_error_message;
    public static final int thirdFeatureDescription = R.string.third_feature_description;
    public static final int trialEndNotice = R.string.trial_end_notice;
}
