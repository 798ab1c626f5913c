// Stand-in for Alerter (com.tapadoo.alerter, not served here): the message shows as a coloured bar at the
// top of the activity's content for a few seconds (or until hide()), with its icon, progress and buttons.
package com.tapadoo.alerter

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import java.lang.ref.WeakReference

class Alerter private constructor(private val activity: Activity) {
    private val bar = LinearLayout(activity)
    private val text = TextView(activity)
    private val icon = ImageView(activity)

    init {
        bar.orientation = LinearLayout.HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        val pad = (16 * activity.resources.displayMetrics.density).toInt()
        bar.setPadding(pad, pad, pad, pad)
        bar.setBackgroundColor(0xFF303F9F.toInt())
        text.setTextColor(0xFFFFFFFF.toInt())
        bar.addView(icon)
        bar.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setText(message: CharSequence): Alerter = apply { text.text = message }

    fun setText(messageId: Int): Alerter = apply { text.setText(messageId) }

    fun setTextAppearance(style: Int): Alerter = apply { text.setTextAppearance(style) }

    fun setBackgroundColorRes(colorRes: Int): Alerter =
        apply { bar.setBackgroundColor(activity.resources.getColor(colorRes, activity.theme)) }

    fun showIcon(show: Boolean): Alerter = apply { icon.visibility = if (show) View.VISIBLE else View.GONE }

    fun setIcon(iconRes: Int): Alerter = apply { icon.setImageResource(iconRes) }

    fun setIcon(drawable: Drawable): Alerter = apply { icon.setImageDrawable(drawable) }

    fun setIconColorFilter(color: Int): Alerter = apply { icon.setColorFilter(color) }

    /**
     * Ignored; Alerter pulses the icon when this is true.
     */
    fun enableIconPulse(pulse: Boolean): Alerter = this

    fun enableProgress(enable: Boolean): Alerter = apply { if (enable) bar.addView(ProgressBar(activity)) }

    /**
     * The style is ignored here; Alerter applies it to the button.
     */
    fun addButton(text: CharSequence, style: Int = 0, onClickListener: View.OnClickListener): Alerter = apply {
        bar.addView(Button(activity).also {
            it.text = text
            it.setOnClickListener(onClickListener)
        })
    }

    fun show(): Alerter {
        hide()
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return this
        content.addView(
            bar,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        )
        current = WeakReference(bar)
        Handler(Looper.getMainLooper()).postDelayed({ if (current.get() === bar) hide() }, 3000)
        return this
    }

    companion object {
        private var current = WeakReference<View>(null)

        @JvmStatic
        fun create(activity: Activity): Alerter = Alerter(activity)

        @JvmStatic
        fun hide() {
            val v = current.get()
            (v?.parent as? ViewGroup)?.removeView(v)
            current = WeakReference(null)
        }
    }
}
