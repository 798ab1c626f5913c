/*
 * A compound view that inflates a layout holding an icon, a label and a value text, then styles
 * these children from XML attributes read by position from the ImageTextView styleable. All three
 * constructors route to init, which binds the child views before reading any attribute and
 * recycles the TypedArray only after the last read. Public setters later change the icon, label
 * and value. setValue(String) and init hide the value text when it is empty, while setValue(int)
 * always shows it.
 */
package com.ixvevo.bucketlist.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevo.bucketlist.R;
import com.ixvevo.bucketlist.utils.ViewUtils;

public class ImageTextView extends FrameLayout {

    ImageView imgIcon;
    TextView tvLabel;
    TextView tvValue;

    public ImageTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated children directly to this FrameLayout, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_image_text_view, this);

        imgIcon = findViewById(R.id.img_icon);
        tvLabel = findViewById(R.id.tv_label);
        tvValue = findViewById(R.id.tv_value);

        // Attributes are read by their index in the ImageTextView styleable
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);

        // getString returns null when the attribute is unset, which gives an empty label.
        String label = ta.getString(7);

        tvLabel.setText(label);

        String value = ta.getString(6);

        tvValue.setText(value);
        // Covers both null and "", so an unset value attribute removes the value text from layout
        // entirely instead of leaving a blank gap.
        if (TextUtils.isEmpty(value)) {
            tvValue.setVisibility(View.GONE);
        }

        // Each default here applies only when the attribute is absent from the XML or style.
        int textColor = ta.getColor(8, ViewUtils.getColor(getResources(), R.color.text_primary));
        boolean textAllCaps = ta.getBoolean(0, false);

        // getDimension already resolves to pixels, so the size is applied with COMPLEX_UNIT_PX;
        // passing a resolved 28 px as sp would scale it a second time.
        float labelTextSize = ta.getDimension(9, getResources().getDimension(R.dimen.font_body1));

        tvLabel.setTextColor(textColor);
        tvLabel.setAllCaps(textAllCaps);
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);

        // Resolves to 0 when no icon is given, and setImageResource(0) leaves the icon without a
        // drawable.
        int icon = ta.getResourceId(1, 0);
        int iconColor = ta.getColor(2, ViewUtils.getColor(getResources(), R.color.transparent));
        int iconPadding = ta.getDimensionPixelSize(4, 0);

        int iconSize = ta.getDimensionPixelSize(5, getResources().getDimensionPixelSize(R.dimen.image_text_view_icon_size));

        int iconMargin = ta.getDimensionPixelSize(3, getResources().getDimensionPixelSize(R.dimen.spacing_tiny));

        imgIcon.setImageResource(icon);
        imgIcon.setColorFilter(iconColor);
        imgIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);

        // The cast requires the icon's parent in the inflated layout to be a LinearLayout, or
        // construction throws ClassCastException. The params are edited in place during
        // construction, before the first layout pass reads them.
        LinearLayout.LayoutParams paramsIcon = (LinearLayout.LayoutParams) imgIcon.getLayoutParams();
        paramsIcon.width = iconSize;
        paramsIcon.height = iconSize;
        paramsIcon.rightMargin = iconMargin;

        // Must follow every read above, because a recycled TypedArray cannot be read again.
        ta.recycle();
    }

    public void setIcon(int resource) {
        imgIcon.setImageResource(resource);
    }

    public void setIcon(Bitmap bitmap) {
        imgIcon.setImageBitmap(bitmap);
    }

    public void setIconColor(int color) {
        imgIcon.setColorFilter(color);
    }

    public void setText(int resource) {
        tvLabel.setText(resource);
    }

    public void setText(String label) {
        tvLabel.setText(label);
    }

    public void setTextColor(int color) {
        tvLabel.setTextColor(color);
    }

    /**
     * Unlike the String overload, this always shows the value text, even if the resource string is
     * empty.
     */
    public void setValue(int resource) {
        tvValue.setText(resource);
        tvValue.setVisibility(View.VISIBLE);
    }

    /**
     * Visibility is set in both directions, so a value hidden by an empty string reappears once a
     * non-empty one is set.
     */
    public void setValue(String value) {
        tvValue.setText(value);
        if (TextUtils.isEmpty(value)) {
            tvValue.setVisibility(View.GONE);
        } else {
            tvValue.setVisibility(View.VISIBLE);
        }
    }
}
