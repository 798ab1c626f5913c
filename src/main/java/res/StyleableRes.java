/*
 * Gives the ImageTextView styleable from R: the attribute array and the index of each attribute
 * within it. A custom view passes the array to obtainStyledAttributes and reads each value from
 * the returned TypedArray at the matching index constant.
 */
package res;

import com.ixvevo.bucketlist.R;

/**
 * The styleable attributes the custom views read, bound to R when the code is compiled.
 */
public abstract class StyleableRes {

    /**
     * The array holds attribute resource ids. The int constants below are positions in this array,
     * not resource ids, so they only mean something together with it.
     */
    public static final int[] ImageTextView = R.styleable.ImageTextView;
    public static final int ImageTextView_icon = R.styleable.ImageTextView_icon;
    public static final int ImageTextView_iconColor = R.styleable.ImageTextView_iconColor;
    public static final int ImageTextView_iconMarginRight = R.styleable.ImageTextView_iconMarginRight;
    public static final int ImageTextView_iconPadding = R.styleable.ImageTextView_iconPadding;
    public static final int ImageTextView_iconSize = R.styleable.ImageTextView_iconSize;
    public static final int ImageTextView_title = R.styleable.ImageTextView_title;
    public static final int ImageTextView_titleAllCaps = R.styleable.ImageTextView_titleAllCaps;
    public static final int ImageTextView_titleColor = R.styleable.ImageTextView_titleColor;
    public static final int ImageTextView_titleSize = R.styleable.ImageTextView_titleSize;
    public static final int ImageTextView_value = R.styleable.ImageTextView_value;
}
