package com.ixvevo.bucketlist.modules.dashboard.buckets

/**
 * Abstract the status of adapter.
 * Use this one to make DiffUtil easily
 */
open class ViewObject(val title: String)
