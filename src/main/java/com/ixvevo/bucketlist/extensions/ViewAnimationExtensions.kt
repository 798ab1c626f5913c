/*
 * Fades a view in or out with an AlphaAnimation and sets its visibility through the visible and
 * gone extensions, so the view stays shown after a fade in and leaves the layout after a fade out.
 * The versions without a duration use 300 ms, and the overloads take a duration in milliseconds.
 * Every function clears the view's current animation before starting its own, so a new fade
 * replaces one still running.
 */
package com.ixvevo.bucketlist.extensions

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/**
 * Starts from the current alpha, so a view halfway through a fade continues from there instead of
 * jumping. A hidden view starts from transparent.
 */
fun View.fadeIn() {
    // Stops any animation already on the view so two fades do not run together.
    this.clearAnimation()
    val fadeInAnimation = AlphaAnimation(if (visibility == View.VISIBLE) alpha else 0f, 1f)
    fadeInAnimation.duration = 300
    fadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
        }

        // Visibility is set both at start, so the view is drawn during the fade, and at end, so it
        // stays shown afterwards.
        override fun onAnimationEnd(animation: Animation?) {
            this@fadeIn.visible()
        }

        override fun onAnimationStart(animation: Animation?) {
            this@fadeIn.visible()
        }
    })
    this.startAnimation(fadeInAnimation)
}

/**
 * Same as the version above, but the caller sets the duration in milliseconds.
 */
fun View.fadeIn(duration: Long) {
    this.clearAnimation()
    val fadeInAnimation = AlphaAnimation(if (visibility == View.VISIBLE) alpha else 0f, 1f)
    fadeInAnimation.duration = duration
    fadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            this@fadeIn.visible()
        }

        override fun onAnimationStart(animation: Animation?) {
            this@fadeIn.visible()
        }
    })
    this.startAnimation(fadeInAnimation)
}

/**
 * The fade runs from the view's alpha property down to fully transparent over 300 ms.
 */
fun View.fadeOut() {
    this.clearAnimation()
    val fadeOutAnimation = AlphaAnimation(alpha, 0f)
    fadeOutAnimation.duration = 300
    fadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            // GONE rather than INVISIBLE, so the view also gives up its layout space once faded.
            this@fadeOut.gone()
        }

        override fun onAnimationStart(animation: Animation?) {
            // A view that was hidden is shown first, so the fade out is visible instead of doing
            // nothing.
            this@fadeOut.visible()
        }
    })
    this.startAnimation(fadeOutAnimation)
}

/**
 * Same as the version above, with a caller-given duration in milliseconds.
 */
fun View.fadeOut(duration: Long) {
    this.clearAnimation()
    val fadeOutAnimation = AlphaAnimation(alpha, 0f)
    fadeOutAnimation.duration = duration
    fadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            this@fadeOut.gone()
        }

        override fun onAnimationStart(animation: Animation?) {
            this@fadeOut.visible()
        }
    })
    this.startAnimation(fadeOutAnimation)
}
