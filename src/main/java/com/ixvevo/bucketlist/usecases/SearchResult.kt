/*
 * Combined search output: matching buckets and matching inspirations.
 */
package com.ixvevo.bucketlist.usecases

import com.ixvevo.bucketlist.entities.Bucket
import com.ixvevo.bucketlist.entities.Inspiration

data class SearchResult(val buckets: List<Bucket>, val inspirations: List<Inspiration>)
