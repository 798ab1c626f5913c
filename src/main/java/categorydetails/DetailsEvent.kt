/*
 * Events the details view model sends after delete or load outcomes.
 */
package categorydetails

sealed class DetailsEvent {
    data object DeleteFailedNoCategories : DetailsEvent()
    data object DeleteFailed : DetailsEvent()
    data object LoadFailed : DetailsEvent()
    data object GoBack : DetailsEvent()
}
