/*
 * One-off events for a categories screen: show a custom list, report errors, open premium or login
 * dialogs, or go to list creation.
 */
package categories

import com.tallatix.evlenia.core.models.CustomList

sealed class CategoriesEffect {
    class ShowCustomList(val customList: CustomList) : CategoriesEffect()
    /**
     * The throwable is private, so handlers only see the subtype.
     */
    class ErrorOccurred(private val throwable: Throwable) : CategoriesEffect()
    class UnknownError(private val throwable: Throwable) : CategoriesEffect()
    data object ShowPremiumDialog_View : CategoriesEffect()
    data object ShowPremiumDialog_Accept : CategoriesEffect()
    data object ShowPremiumDialog_Create : CategoriesEffect()
    data object ShowLoginRequiredDialog : CategoriesEffect()
    data object GoToCreateCustomList : CategoriesEffect()
}
