/*
 * Pairs the buckets and inspirations found for one search query, kept as separate lists.
 */
package com.tallatix.evlenia.dashboard.usecases

import com.tallatix.evlenia.core.models.Bucket
import com.tallatix.evlenia.core.models.Inspiration

data class SearchResult(val buckets: List<Bucket>, val inspirations: List<Inspiration>)
