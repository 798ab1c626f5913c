/*
 * One-shot outcomes the sort-categories view model sends as events, not state.
 */
package categories2

sealed class SortCategoriesResult {
    data object LoadFailed : SortCategoriesResult()
    data object SaveOrderSuccess : SortCategoriesResult()
    data object SaveOrderFailed : SortCategoriesResult()
}
