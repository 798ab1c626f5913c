/*
 * Loads an image URL into an ImageView through Glide, or clears the view's pending request.
 */
package com.ixvevo.bucketlist.extensions

import android.widget.ImageView
import com.ixvevo.bucketlist.GlideApp
import com.ixvevo.bucketlist.R

fun ImageView.loadImage(url: String) {
    GlideApp.with(this).load(url).into(this)
}

/**
 * The placeholder drawable shows while the URL loads.
 */
fun ImageView.loadImage(url: String, placeHolder: Int = R.drawable.bg_login) {
    GlideApp.with(this).load(url).placeholder(placeHolder).into(this)
}

fun ImageView.clear() {
    GlideApp.with(this).clear(this)
}
