/*
 * Wraps a Bucket as a search result item titled by its title.
 */
package com.ixvevo.bucketlist.modules.search

import com.ixvevo.bucketlist.entities.Bucket

class BucketViewObject(val bucket: Bucket) : ViewObject(bucket.title)
