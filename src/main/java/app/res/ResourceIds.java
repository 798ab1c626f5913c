/*
 * Holds constant names for the view ids used by the card, form, radio, progress, recycler and
 * toolbar layouts, plus one drawable. Some ids carry more than one name here, so names that share
 * an id must change together.
 */
package app.res;

/**
 * The view id resources the screens name, bound to R when the code is compiled.
 */
public abstract class ResourceIds {

    public static final int button = R.id.button;
    public static final int cardItemCard = R.id.card_item_card;
    public static final int cardItemImage = R.id.card_item_image;
    public static final int cardItemSecondCard = R.id.card_item_second_card;
    public static final int cardItemText = R.id.card_item_text;
    public static final int cardRowButton = R.id.card_row_button;
    public static final int cardRowCard = R.id.card_row_card;
    public static final int cardRowGuideline = R.id.card_row_guideline;
    public static final int cardRowSecondText = R.id.card_row_second_text;
    public static final int cardRowText = R.id.card_row_text;
    public static final int editFormImage = R.id.edit_form_image;
    public static final int editFormInput = R.id.edit_form_input;
    public static final int editFormPanelInput = R.id.edit_form_panel_input;
    public static final int formButton = R.id.form_button;
    public static final int formImage = R.id.form_image;
    /**
     * groupOption0 and groupOption1 share their ids with radioButton2 and radioButton3 below.
     */
    public static final int groupOption0 = R.id.radio_button2;
    public static final int groupOption1 = R.id.radio_button3;
    public static final int guideline = R.id.guideline;
    public static final int image = R.id.image;
    public static final int includeRow = R.id.include_row;
    public static final int includeToolbar = R.id.include_toolbar;
    /**
     * notificationIcon holds a drawable id from R.drawable, not a view id, so it belongs where an
     * image resource is expected.
     */
    public static final int notificationIcon = R.drawable.notification_icon;
    public static final int pager = R.id.pager;
    public static final int pairLayoutButton = R.id.pair_layout_button;
    public static final int pairText = R.id.pair_text;
    /**
     * The progress bar ids run from 0 to 5, and the check box ids below run from 0 to 3.
     */
    public static final int progressBar0 = R.id.progress_bar0;
    public static final int progressBar1 = R.id.progress_bar1;
    public static final int progressBar2 = R.id.progress_bar2;
    public static final int progressBar3 = R.id.progress_bar3;
    public static final int progressBar4 = R.id.progress_bar4;
    public static final int progressBar5 = R.id.progress_bar5;
    public static final int progressButton = R.id.progress_button;
    public static final int progressCheckBox0 = R.id.progress_check_box0;
    public static final int progressCheckBox1 = R.id.progress_check_box1;
    public static final int progressCheckBox2 = R.id.progress_check_box2;
    public static final int progressCheckBox3 = R.id.progress_check_box3;
    /**
     * radioButton and radioOption0 are one id; radioOption1 names radio_button4, which has no
     * other name here.
     */
    public static final int radioButton = R.id.radio_button;
    public static final int radioButton2 = R.id.radio_button2;
    public static final int radioButton3 = R.id.radio_button3;
    /**
     * This is the same R.id.radio_group that IdRes.radioGroup holds.
     */
    public static final int radioGroup = R.id.radio_group;
    /**
     * radioLayoutButton names R.id.button2, which is a different id from button above.
     */
    public static final int radioLayoutButton = R.id.button2;
    public static final int radioOption0 = R.id.radio_button;
    public static final int radioOption1 = R.id.radio_button4;
    public static final int recyclerButton = R.id.recycler_button;
    public static final int recyclerList = R.id.recycler_list;
    public static final int recyclerToolbarList = R.id.recycler_toolbar_list;
    public static final int recyclerToolbarText = R.id.recycler_toolbar_text;
    public static final int space = R.id.space;
    /**
     * This is the same R.id.toolbar that IdRes.toolbar holds.
     */
    public static final int toolbar = R.id.toolbar;
}
