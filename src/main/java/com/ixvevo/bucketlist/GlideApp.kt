package com.ixvevo.bucketlist

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Stands in for Glide's generated API (no annotation processor runs): the request managers are
 * Glide's own.
 */
typealias GlideRequests = RequestManager

object GlideApp {
    @JvmStatic
    fun with(context: Context): GlideRequests = Glide.with(context)

    @JvmStatic
    fun with(activity: Activity): GlideRequests = Glide.with(activity)

    @JvmStatic
    fun with(activity: FragmentActivity): GlideRequests = Glide.with(activity)

    @JvmStatic
    fun with(fragment: Fragment): GlideRequests = Glide.with(fragment)

    @JvmStatic
    fun with(view: View): GlideRequests = Glide.with(view)
}
