package com.ixvevo.bucketlist.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.ixvevo.bucketlist.R

import kotlinx.android.synthetic.main.view_info_text_view.view.*

/**
 * Simple [android.widget.FrameLayout] that acts as a group of views,
 * which consists of one [com.ixvevo.bucketlist.views.ImageTextView]
 * and one [android.widget.TextView]
 */
class InfoTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        // Runs during construction, so the inflated children and the attribute values are in place
        // before any setter is called.
        init(context, attrs)
    }

    /**
     * Inflate the layout for the [InfoTextView]
     *
     * @param context Context
     * @param attrs AttributeSet
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_info_text_view, this)

        // Retrieve values for the specified styleable attributes
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.InfoTextView)

        // Obtain the values of the specified styleable attributes by their index in the InfoTextView styleable
        val label = typedArray.getString(R.styleable.InfoTextView_label)
        val value = typedArray.getString(R.styleable.InfoTextView_value)
        // A missing icon yields resource ID 0, which is passed on to setIcon unchanged.
        val icon = typedArray.getResourceId(R.styleable.InfoTextView_icon, 0)
        // -1 marks an unset attribute so an absent tint or color leaves the inner view's own
        // styling in place.
        val iconTint = typedArray.getResourceId(R.styleable.InfoTextView_iconColor, -1)
        val labelColor = typedArray.getResourceId(R.styleable.InfoTextView_textColor, -1)

        // Bind the particular values to the UI elements
        tv_info_label.setText(label)
        tv_info_label.setIcon(icon)
        tv_info_value.text = value

        // The resource ID is resolved to a color int here, because setIconColor and setTextColor
        // take colors rather than resources.
        if (iconTint != -1) tv_info_label.setIconColor(ContextCompat.getColor(context, iconTint))

        if (labelColor != -1) tv_info_label.setTextColor(ContextCompat.getColor(context, labelColor))

        // Finish retrieving the attr sets
        typedArray.recycle()
    }

    /**
     * Set a particular image for the [com.ixvevo.bucketlist.views.ImageTextView]'s icon
     *
     * @param icon The resource identifier of the drawable
     */
    fun setIcon(@DrawableRes icon: Int) {
        tv_info_label.setIcon(icon)
    }

    /**
     * Set a particular label for the [com.ixvevo.bucketlist.views.ImageTextView]'s inner [android.widget.TextView]
     *
     * @param value String resource ID
     */
    fun setLabel(@StringRes value: Int) {
        tv_info_label.setText(value)
    }

    /**
     * Set a particular label for the [com.ixvevo.bucketlist.views.ImageTextView]'s inner [android.widget.TextView]
     *
     * @param value String
     */
    fun setLabel(value: String?) {
        tv_info_label.setText(value)
    }

    /**
     * Set a particular value for the [android.widget.TextView]
     *
     * @param value String
     */
    fun setValue(value: String?) {
        // A null value clears the text.
        tv_info_value.text = value
    }

    /**
     * Set a particular value for the [android.widget.TextView]
     *
     * @param value String resource ID
     */
    fun setValue(@StringRes value: Int) {
        tv_info_value.setText(value)
    }

    /**
     * Get the current value from [android.widget.TextView] as [String]
     *
     * @return String
     */
    fun getValue(): String = tv_info_value.text.toString()
}
