package com.ixvevo.bucketlist.utils;

import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    /** True when the colour's perceived brightness is below half. */
    public static boolean isColorDark(int color) {
        // Luma weights: white gives 0, black gives 1, and pure red gives 1 - 0.299 = 0.701, so it
        // counts as dark.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness >= 0.5;
    }
}
