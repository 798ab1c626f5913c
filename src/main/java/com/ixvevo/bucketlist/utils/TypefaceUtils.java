/*
 * Applies asset fonts to TextViews, caching each Typeface by its asset path in a static map shared
 * across all calls. applyFont loads the font through getTypeface and sets it on each view unless
 * the saved preference selects the system font.
 */
package com.ixvevo.bucketlist.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.ixvevo.bucketlist.EvleniaApp;
import com.ixvevo.bucketlist.R;

import java.util.HashMap;

import timber.log.Timber;

public class TypefaceUtils {
    private static final String TAG = TypefaceUtils.class.getSimpleName();

    private static final HashMap<String, Typeface> fontsMap = new HashMap<>();

    public static void applyFont(Context context, String font, TextView... textViews) {
        // A null font or a null view array is ignored silently.
        if (textViews == null || font == null)
            return;

        Typeface tf = getTypeface(context, font);
        if (tf != null) {
            for (TextView tv : textViews) {
                // Keep the system font when the user selected it; the preference is not read in edit mode
                boolean isSystemFont = false;
                if (!tv.isInEditMode()) {
                    // The preference is read once per view, not once per call.
                    String currentFont = EvleniaApp.instance().evleniaSharedPrefs.getFont(context);
                    isSystemFont = context.getString(R.string.system_font)
                            .equalsIgnoreCase(currentFont);
                }
                if (!isSystemFont) {
                    tv.setTypeface(tf);
                }
            }
        }
    }

    private static Typeface getTypeface(Context context, String name) {
        Typeface tf = null;
        if (fontsMap.containsKey(name)) {
            tf = fontsMap.get(name);
        } else {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), name);
            } catch (Exception e) {
                Timber.tag(TAG).e(e, "Could not create font " + name + " from assets/fonts folder");
            }
            if (tf == null) {
                Timber.tag(TAG).e("Could not find font " + name + " from assets/fonts folder");
            }

            // A failed load is cached as null, so later calls for the same name return null
            // without retrying.
            fontsMap.put(name, tf);
        }
        return tf;
    }
}
