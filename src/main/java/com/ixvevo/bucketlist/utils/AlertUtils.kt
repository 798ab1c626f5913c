/*
 * Shows coloured banner alerts over an activity through the Alerter library, in error, info,
 * progress, success and warning styles. Each string-resource overload resolves its text with
 * activity.getString and hands it to the matching String overload, which builds and shows the
 * banner. hide dismisses whatever banner is showing.
 */
package com.ixvevo.bucketlist.utils

import android.app.Activity
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ixvevo.bucketlist.R
import com.tapadoo.alerter.Alerter
import kotlin.jvm.JvmStatic

object AlertUtils {
    @JvmStatic
    fun alertError(activity: Activity, @StringRes messageId: Int) {
        alertError(activity, activity.getString(messageId))
    }

    @JvmStatic
    fun alertError(activity: Activity, message: String) {
        Alerter.create(activity)
                .setText(message)
                .setBackgroundColorRes(R.color.md_red_700)
                .showIcon(false)
                .show()
    }

    @JvmStatic
    fun alertInfo(activity: Activity, @StringRes messageId: Int) {
        alertInfo(activity, activity.getString(messageId))
    }

    @JvmStatic
    fun alertInfo(activity: Activity, message: String) {
        Alerter.create(activity)
                .setText(message)
                .setBackgroundColorRes(R.color.md_cyan_700)
                .showIcon(false)
                .show()
    }

    @JvmStatic
    fun alertProgress(activity: Activity, @StringRes message: Int) {
        alertProgress(activity, activity.getString(message))
    }

    @JvmStatic
    fun alertProgress(activity: Activity, message: String) {
        // Uses the same yellow as warnings and is told apart by the enabled progress indicator and
        // the missing icon.
        Alerter.create(activity)
                .setText(message)
                .setBackgroundColorRes(R.color.md_yellow_800)
                .showIcon(false)
                .enableProgress(true)
                .show()
    }

    @JvmStatic
    fun alertSuccess(activity: Activity, @StringRes messageId: Int) {
        alertSuccess(activity, activity.getString(messageId))
    }

    @JvmStatic
    fun alertSuccess(activity: Activity, message: String) {
        Alerter.create(activity)
                .setText(message)
                .setBackgroundColorRes(R.color.md_green_400)
                .showIcon(false)
                .show()
    }

    @JvmStatic
    fun alertWarning(activity: Activity, @StringRes messageId: Int, @DrawableRes icon: Int = R.drawable.ic_info_outline) {
        alertWarning(activity, activity.getString(messageId), icon)
    }

    @JvmStatic
    fun alertWarning(activity: Activity, @StringRes messageId: Int, @StringRes actionId: Int, callback: () -> Unit) {
        alertWarning(activity, activity.getString(messageId), activity.getString(actionId), callback)
    }

    @JvmStatic
    fun alertWarning(activity: Activity, message: String, @DrawableRes icon: Int = R.drawable.ic_info_outline) {
        // The icon is tinted white through ViewUtils.getColor and pulses to draw the eye.
        Alerter.create(activity)
                .setText(message)
                .setBackgroundColorRes(R.color.md_yellow_800)
                .setIcon(icon)
                .setIconColorFilter(ViewUtils.getColor(activity.resources, R.color.white))
                .enableIconPulse(true)
                .show()
    }

    @JvmStatic
    fun alertWarning(activity: Activity, message: String, action: String, callback: () -> Unit) {
        Alerter.create(activity)
                .setText(message)
                .setBackgroundColorRes(R.color.md_yellow_800)
                .addButton(action, onClickListener = View.OnClickListener { callback.invoke() })
                .showIcon(false)
                .show()
    }

    @JvmStatic
    fun hide() {
        // Dismisses the current Alerter banner and needs no activity.
        Alerter.hide()
    }
}
