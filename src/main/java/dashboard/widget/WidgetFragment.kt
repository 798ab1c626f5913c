/*
 * Hosts the widgets intro in a Compose view as the fragment's content, wrapped in a column that
 * scrolls vertically and is padded 96dp at its bottom. The intro's install button calls
 * requestWidgetPin with the fragment's context.
 */
package dashboard.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.dashboard.requestWidgetPin
import dashboard.intro.WidgetIntroBottomSheetContent

/**
 * The dashboard's widgets tab: the widgets intro (previews of the home-screen widgets and a button
 * that asks the launcher to pin one), scrolling above the navigation bar.
 */
class WidgetFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties the composition to the fragment's view lifecycle, so it is disposed when the view
        // is destroyed and built again in the next onCreateView.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 96.dp)
            ) {
                // requireContext is called at click time and throws if the fragment is no longer
                // attached.
                WidgetIntroBottomSheetContent(onInstallWidgetsClicked = { requestWidgetPin(requireContext()) })
            }
        }
    }
}
