/*
 * Shows a centred tab row with two tabs, Buckets and the localised users label, and keeps the
 * chosen index in a MutableIntState shared with the caller. Tapping a tab writes its index to that
 * state, and the row then recomposes with the new selection.
 */
package elnoren

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import resources.R
import tabs.TabItem
import tabs.TabRow

class TabRowItem(
    private val selectedTab: MutableIntState,
    private val context: Context
    ) {
    /**
     * Writing intValue moves the selection, and every reader of selectedTab recomposes.
     */
    private fun selectTab(tab: Int) {
        selectedTab.intValue = tab
    }
    
    @Composable
    fun renderTabs(scope: LazyItemScope) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // List order sets the indices, with 0 for Buckets and 1 for users; wrapContentWidth
            // lets the Box centre the row.
            TabRow(
                selectedTab.intValue,
                listOf(TabItem("Buckets"), TabItem(context.getString(R.string.users))),
                Modifier.wrapContentWidth(),
                ::selectTab
            )
        }
    }
}
