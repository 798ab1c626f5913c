package com.ixvevo.bucketlist.utils;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static int getColor(Resources resources, @ColorRes int colorId) {
        return ResourcesCompat.getColor(resources, colorId, null);
    }

    public static void setBackgroundDrawable(View view, Resources resources, @DrawableRes int drawableId) {
        view.setBackground(ResourcesCompat.getDrawable(resources, drawableId, null));
    }
}
