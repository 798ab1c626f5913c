/*
 * Gives the screens' layout ids as static constants, each copied from a field of R, so callers
 * name layouts through this one class.
 */
package res;

import com.ixvevo.bucketlist.R;

/**
 * The layout resources the screens name, bound to R when the code is compiled.
 */
public abstract class LayoutRes {

    public static final int cardLayout = R.layout.card_layout;
    public static final int header = R.layout.header;
    /**
     * The native ad layouts come in two sets of three, one named by index and one by ordinal. Each
     * constant is a separate layout.
     */
    public static final int nativeAdVariant0 = R.layout.native_ad_variant0;
    public static final int nativeAdVariant1 = R.layout.native_ad_variant1;
    public static final int nativeAdVariant2 = R.layout.native_ad_variant2;
    public static final int native_ad_first = R.layout.native_ad_first;
    public static final int native_ad_second = R.layout.native_ad_second;
    public static final int native_ad_third = R.layout.native_ad_third;
    public static final int radioChoice = R.layout.radio_choice;
    public static final int radioGroup = R.layout.radio_group;
    public static final int textView = R.layout.text_view;
    public static final int twoButtons = R.layout.two_buttons;
    public static final int view_image_text = R.layout.view_image_text;
}
