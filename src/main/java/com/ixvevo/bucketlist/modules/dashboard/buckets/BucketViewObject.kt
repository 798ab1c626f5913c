/*
 * Wraps a bucket as a list row titled by its title.
 */
package com.ixvevo.bucketlist.modules.dashboard.buckets

import com.ixvevo.bucketlist.entities.Bucket

class BucketViewObject(val bucket: Bucket) : ViewObject(title = bucket.title)
