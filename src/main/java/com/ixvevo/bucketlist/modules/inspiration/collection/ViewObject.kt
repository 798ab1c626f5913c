package com.ixvevo.bucketlist.modules.inspiration.collection

/**
 * A row of the inspirations collection: an inspiration or an ad.
 */
open class ViewObject
