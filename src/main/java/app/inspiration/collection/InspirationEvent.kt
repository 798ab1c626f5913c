/*
 * One-off outcomes of adding and loading inspirations. Only AddFailed carries data, which is the
 * error.
 */
package app.inspiration.collection

sealed class InspirationEvent {
    object AddSucceeded : InspirationEvent()
    object AlreadyAdded : InspirationEvent()
    data class AddFailed(val error: Throwable) : InspirationEvent()
    object LoadFailed : InspirationEvent()
}
