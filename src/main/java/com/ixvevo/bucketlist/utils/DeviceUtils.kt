package com.ixvevo.bucketlist.utils

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import app.network.ConnectivityUtils
import app.ui.util.ContextDialogs

/** Facts about the device and its keyboard, screen and connection. */
object DeviceUtils {

    @JvmStatic
    fun hideSoftKeyboard(activity: Activity) {
        ContextDialogs.hideKeyboard(activity)
    }

    /**
     * Any active network type other than TYPE_NONE counts as available.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean =
        ConnectivityUtils.getActiveNetworkType(context) != ConnectivityUtils.TYPE_NONE

    /** The size of the window's display in pixels. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getScreenSize(windowManager: WindowManager): Point {
        val size = Point()
        // getSize gives the area available to apps, which can be smaller than the physical screen.
        windowManager.defaultDisplay.getSize(size)
        return size
    }
}
