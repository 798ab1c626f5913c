/*
 * One-shot results of loading and importing buckets, each handled once by the screen.
 */
package com.tallatix.evlenia.category.feature.tallatia

sealed class ImportEffect {
    object Completed : ImportEffect()
    object Failed : ImportEffect()
    object Refused : ImportEffect()
    object Notice : ImportEffect()
}
