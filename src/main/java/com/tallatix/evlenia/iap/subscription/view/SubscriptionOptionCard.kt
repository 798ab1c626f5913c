/*
 * Renders one subscription price option as a card inflated from SubscriptionOptionBinding and
 * filled once from XML attributes at construction. Price, duration and an optional sale text come
 * from the styled attributes, and the sale label is shown only when that text is non-empty. select
 * and deselect keep the radio button's checked state and the card background in step, and setPrice
 * replaces the attribute price later.
 */
package com.tallatix.evlenia.iap.subscription.view

import res.ColorRes
import app.res.DrawableRes
import Q8.StyleableRes
import R8.SubscriptionOptionBinding
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.commonui.view.hide
import app.commonui.view.show
import k9.checkedColor

/**
 * Custom view for showing one price-option for subscriptions.
 */
class SubscriptionOptionCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: SubscriptionOptionBinding

    init {
        setupFromAttributes(attrs)
    }

    /**
     * Sets up the views with values.
     */
    private fun setupFromAttributes(attrs: AttributeSet?) {
        // The layout is inflated without a parent and then added, making the binding root a child
        // of this FrameLayout.
        binding = SubscriptionOptionBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        // The TypedArray is recycled at the end of this method, after every attribute has been
        // read.
        val attributes = context.obtainStyledAttributes(attrs, StyleableRes.SubscriptionOptionCard)

        val price = attributes.getString(StyleableRes.SubscriptionOptionCard_price)
        binding.priceText.text = price

        val duration = attributes.getString(StyleableRes.SubscriptionOptionCard_duration)
        binding.durationText.text = duration

        val sale = attributes.getString(StyleableRes.SubscriptionOptionCard_sale)
        // Both a missing attribute (null) and an empty string hide the sale label.
        val isVisible = sale.isNullOrEmpty().not()
        if (isVisible) {
            show(binding.tvSale)
            binding.tvSale.text = sale
        } else {
            hide(binding.tvSale)
        }

        // The leading minus on state_checked means "not checked". ColorStateList uses the first
        // matching state set, so unchecked buttons get the unselected color and checked ones get
        // checkedColor.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )
        val colors = intArrayOf(
            ContextCompat.getColor(context, ColorRes.unselected),
            checkedColor(context)
        )
        binding.radioButton.buttonTintList = ColorStateList(states, colors)
        attributes.recycle()
    }

    /**
     * Selects the [SubscriptionOptionCard] as the price-option selected by user.
     */
    fun select() {
        // Only this card changes; other cards are not deselected here, so the caller has to
        // deselect them.
        binding.radioButton.isChecked = true
        binding.root.background = ContextCompat.getDrawable(context, DrawableRes.bg_selected)
    }

    /**
     * Deselects the [SubscriptionOptionCard].
     */
    fun deselect() {
        binding.radioButton.isChecked = false
        binding.root.background = ContextCompat.getDrawable(context, DrawableRes.bg_unselected)
    }

    /**
     * Updates the price.
     */
    fun setPrice(price: String) {
        binding.priceText.text = price
    }
}
