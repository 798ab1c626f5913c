/*
 * Compound view that inflates an icon, a title and an optional value line into this FrameLayout
 * and styles them from XML attributes. init reads each attribute with a fallback taken from
 * dimension or color resources. It applies text, color, caps and size to the title, hides the
 * value when it is empty, and sizes, pads, tints and spaces the icon. The public setters change
 * the same three views afterwards, and the title is never hidden.
 */
package com.tallatix.commonui.view;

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

import res.ColorRes;
import app.res.DimenRes;
import app.res.IdRes;
import res.LayoutRes;
import res.StyleableRes;

import app.ui.util.ViewUtils;

public class ImageTextView extends FrameLayout {
	ImageView iconView;
	TextView titleView;
	TextView valueView;

	public ImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {

		// Attaches the inflated layout as a child of this view, so the lookups below must find
		// these ids, with these view types, in that layout.
		LayoutInflater.from(context).inflate(LayoutRes.view_image_text, this);

		iconView = (ImageView) findViewById(IdRes.icon);
		titleView = (TextView) findViewById(IdRes.title);
		valueView = (TextView) findViewById(IdRes.value);

		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.ImageTextView);

		//Set data
		String title = ta.getString(StyleableRes.ImageTextView_title);
		titleView.setText(title);

		String value = ta.getString(StyleableRes.ImageTextView_value);
		valueView.setText(value);
		// A missing or empty value hides the line with GONE, so it takes no space.
		if (TextUtils.isEmpty(value)) {
			valueView.setVisibility(View.GONE);
		} else {
			valueView.setVisibility(View.VISIBLE);
		}

		//Customize text view
		int colorText = ta.getColor(StyleableRes.ImageTextView_titleColor, ViewUtils.getColorCompat(getResources(), ColorRes.image_text_title));
		boolean allCaps = ta.getBoolean(StyleableRes.ImageTextView_titleAllCaps, false);
		float fontSize = getResources().getDimension(DimenRes.image_text_title_size);
		// Both values are in pixels, so the size is applied with COMPLEX_UNIT_PX; an attribute of
		// 16sp at a scaled density of 2 gives 32 here and 32px on screen, not 64.
		fontSize = ta.getDimension(StyleableRes.ImageTextView_titleSize, fontSize);

		titleView.setTextColor(colorText);
		titleView.setAllCaps(allCaps);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);


		//Customize image view
		int imageResource = ta.getResourceId(StyleableRes.ImageTextView_icon, 0);
		int imageColor = ta.getColor(StyleableRes.ImageTextView_iconColor, ViewUtils.getColorCompat(getResources(), ColorRes.image_text_icon));
		int imagePadding = ta.getDimensionPixelSize(StyleableRes.ImageTextView_iconPadding, 0);
		int imageSize = getResources().getDimensionPixelSize(DimenRes.image_text_icon_size);
		imageSize = ta.getDimensionPixelSize(StyleableRes.ImageTextView_iconSize, imageSize);
		int marginRight = getResources().getDimensionPixelSize(DimenRes.image_text_icon_margin);
		marginRight = ta.getDimensionPixelSize(StyleableRes.ImageTextView_iconMarginRight, marginRight);

		iconView.setImageResource(imageResource);
		iconView.setColorFilter(imageColor);

		iconView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
		// The cast requires the icon's parent in the layout to be a LinearLayout; the existing
		// params object is changed in place.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
		params.width = imageSize;
		params.height = imageSize;
		params.rightMargin = marginRight;
		// Recycled last, after every attribute read, because the array must not be used once
		// recycled.
		ta.recycle();
	}

	public void setIcon(int resIdIcon) {
		iconView.setImageResource(resIdIcon);
	}

	public void setIconColor(int color) {
		iconView.setColorFilter(color);
	}

	public void setText(int resIdText) {
		titleView.setText(resIdText);
	}

	public void setTextColor(int color) {
		titleView.setTextColor(color);
	}

	public void setValue(String value) {
		valueView.setText(value);
		if (TextUtils.isEmpty(value)) {
			valueView.setVisibility(View.GONE);
		} else {
			valueView.setVisibility(View.VISIBLE);
		}
	}

	public void setIcon(Bitmap bitmap) {
		iconView.setImageBitmap(bitmap);
	}

	public void setText(String title) {
		titleView.setText(title);
	}

	/**
	 * Unlike setValue(String), this always shows the line, even if the resource text is empty.
	 */
	public void setValue(int resid) {
		valueView.setText(resid);
		valueView.setVisibility(View.VISIBLE);
	}
}
