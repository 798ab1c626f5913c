/*
 * Five stateless singleton events; a when over this sealed class can be exhaustive.
 */
package app.evlenia.addbucket

sealed class AddBucketEvent {
    object Submit : AddBucketEvent()
    object Cancel : AddBucketEvent()
    object PickDate : AddBucketEvent()
    object PickCategory : AddBucketEvent()
    object Dismiss : AddBucketEvent()
}
