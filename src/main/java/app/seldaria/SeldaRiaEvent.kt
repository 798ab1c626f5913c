/*
 * One-off outcomes sent once to observers: a failed load, or a save result.
 */
package app.seldaria

sealed class SeldaRiaEvent {
    data object LoadBucketsFailed : SeldaRiaEvent()
    data object SaveOrderFailed : SeldaRiaEvent()
    data object SaveOrderSuccess : SeldaRiaEvent()
}
