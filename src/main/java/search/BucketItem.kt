/*
 * Wraps a bucket as a search list entry that takes the bucket's title.
 */
package search

import com.tallatix.evlenia.core.models.Bucket

class BucketItem(val bucket: Bucket) : SearchItem(bucket.title)
