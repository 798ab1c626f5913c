/*
 * Compound view that inflates a label and value pair into itself and fills them from XML
 * attributes when it is constructed. The label gets text, an icon and optional icon and text
 * colors, and the value gets text. The public setters later replace the label, icon or value, and
 * getValue reads the value text back.
 */
package com.tallatix.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import commonbinding.InfoTextBinding
import commonres.R

class InfoTextView : FrameLayout {
    private lateinit var binding: InfoTextBinding

    /**
     * binding is assigned inside applyAttributes, so every public setter depends on this
     * constructor having run first.
     */
    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        applyAttributes(context, attr)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = InfoTextBinding.inflate(inflater, this, true)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.InfoTextView)
        val label = ta.getString(R.styleable.InfoTextView_label)
        val value = ta.getString(R.styleable.InfoTextView_value)
        // A missing icon resolves to 0 and is passed to setIcon unchanged. Missing colors resolve
        // to -1, which the checks below use to skip coloring.
        val iconResId = ta.getResourceId(R.styleable.InfoTextView_icon, 0)
        val iconColorResId = ta.getResourceId(R.styleable.InfoTextView_iconColor, -1)
        val textColorResId = ta.getResourceId(R.styleable.InfoTextView_textColor, -1)
        binding.label.setText(label)
        binding.label.setIcon(iconResId)
        binding.value.setText(value)
        if (iconColorResId != -1) {
            binding.label.setIconColor(ContextCompat.getColor(context, iconColorResId))
        }
        if (textColorResId != -1) {
            // The textColor attribute colors the label only; the value keeps the color from its
            // layout.
            binding.label.setTextColor(ContextCompat.getColor(context, textColorResId))
        }
        // Recycled only after every attribute has been read, because the TypedArray must not be
        // used afterwards.
        ta.recycle()
    }

    fun getValue(): String {
        return binding.value.text.toString()
    }

    fun setIcon(iconResId: Int) {
        binding.label.setIcon(iconResId)
    }

    fun setLabel(label: String?) {
        binding.label.setText(label)
    }

    fun setValue(value: String?) {
        binding.value.text = value
    }

    /**
     * The Int overloads take string resource ids, unlike the String? overloads above.
     */
    fun setLabel(labelResId: Int) {
        binding.label.setText(labelResId)
    }

    fun setValue(valueResId: Int) {
        binding.value.setText(valueResId)
    }
}
