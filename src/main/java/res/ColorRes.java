package res;

import com.ixvevo.bucketlist.R;

/**
 * The colour resources the screens name, bound to R when the code is compiled.
 */
public abstract class ColorRes {

    /**
     * Each value is R's id for a resource, not a colour. Resolve it through Resources or
     * ContextCompat.
     */
    public static final int image_text_icon = R.color.image_text_icon;
    public static final int image_text_title = R.color.image_text_title;
    public static final int syncBarBackground = R.color.sync_bar_background;
    public static final int syncBarContent = R.color.sync_bar_content;
}
