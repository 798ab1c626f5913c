/*
 * Gives constant names to R.id view ids for code that looks views up by id. Several ids appear
 * under two names, one camelCase and one snake_case, that hold the same value, so either spelling
 * finds the same view.
 */
package app.res;

/**
 * The view id resources the screens name, bound to R when the code is compiled.
 */
public abstract class IdRes {

    /**
     * btnAction and btn_action hold the same id, so the two names must keep pointing at one view.
     */
    public static final int btnAction = R.id.btn_action;
    public static final int btn_action = R.id.btn_action;
    public static final int cardSubtitle = R.id.card_subtitle;
    public static final int cardTitle = R.id.card_title;
    public static final int composeView = R.id.compose_view;
    public static final int firstButton = R.id.first_button;
    public static final int firstCard = R.id.first_card;
    public static final int firstChoiceRadio = R.id.first_choice_radio;
    public static final int firstGroupRadio = R.id.first_group_radio;
    public static final int icon = R.id.icon;
    public static final int iconImage = R.id.icon_image;
    public static final int imageTextView = R.id.image_text_view;
    /**
     * imgIcon and img_icon hold one id, while icon and iconImage above are two other, separate
     * ids.
     */
    public static final int imgIcon = R.id.img_icon;
    public static final int img_icon = R.id.img_icon;
    public static final int lastCard = R.id.last_card;
    public static final int mediaView = R.id.media_view;
    /**
     * nativeAdView and native_ad_view resolve to one id, and so do ratingBar and rating_bar below.
     */
    public static final int nativeAdView = R.id.native_ad_view;
    public static final int native_ad_view = R.id.native_ad_view;
    public static final int radioGroup = R.id.radio_group;
    public static final int ratingBar = R.id.rating_bar;
    public static final int rating_bar = R.id.rating_bar;
    public static final int secondButton = R.id.second_button;
    public static final int secondChoiceRadio = R.id.second_choice_radio;
    public static final int secondGroupRadio = R.id.second_group_radio;
    public static final int subtitleText = R.id.subtitle_text;
    public static final int thirdChoiceRadio = R.id.third_choice_radio;
    public static final int thirdGroupRadio = R.id.third_group_radio;
    public static final int title = R.id.title;
    public static final int titleText = R.id.title_text;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarTitle = R.id.toolbar_title;
    /**
     * tvBody, tvPrice, tvPrimary and tvStore repeat below as tv_body, tv_price, tv_primary and
     * tv_store, with the same ids.
     */
    public static final int tvBody = R.id.tv_body;
    public static final int tvPrice = R.id.tv_price;
    public static final int tvPrimary = R.id.tv_primary;
    public static final int tvStore = R.id.tv_store;
    public static final int tv_body = R.id.tv_body;
    public static final int tv_price = R.id.tv_price;
    public static final int tv_primary = R.id.tv_primary;
    public static final int tv_store = R.id.tv_store;
    public static final int value = R.id.value;
}
