/*
 * Keeps a platform popup aligned with the anchor's position in the root. onGloballyPositioned
 * stores the layout coordinates, and updatePosition runs inside observeReads, so any state it
 * reads triggers a new run when it changes. updatePosition dismisses the popup whenever the
 * provider offset or the anchor is unspecified, and creates the popup on first need. Each draw
 * sends a signal to a coroutine, which waits one frame and then refreshes the popup.
 * updateParameters stores new values and recreates the popup when any creation-time parameter
 * changed.
 */
package app.ui.popup

import android.view.View
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.node.requireDensity
import androidx.compose.ui.node.requireView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Keeps a platform popup placed at its anchor's position in the root and
 * recreates the popup whenever one of its creation parameters changes.
 */
class PopupPositionNode(
    private var positionProvider: Density.() -> Offset,
    private var sizeProvider: (Density.() -> Offset)?,
    private var onPositionChanged: ((DpSize) -> Unit)?,
    private var elevation: Float,
    private var focusable: Boolean,
    private var offset: DpSize,
    private var offsetX: Dp,
    private var offsetY: Dp,
    private var clipToBounds: Boolean,
    private var popupParams: PopupParams,
) : Modifier.Node(),
    DrawModifierNode,
    GlobalPositionAwareModifierNode,
    SemanticsModifierNode,
    ObserverModifierNode {
    private var anchorView: View? = null
    private var popup: PopupLayout? = null
    /**
     * neverEqualPolicy makes every assignment invalidate readers, even when the same
     * LayoutCoordinates object arrives again after the anchor has moved.
     */
    private var content by mutableStateOf<LayoutCoordinates?>(null, neverEqualPolicy())

    // Created lazily on first read
    private var anchorBoundsState: State<Offset>? = null
    /**
     * Built on first read, so reading it inside observeReads subscribes to content. Before the
     * first global positioning it yields Offset.Unspecified.
     */
    private val anchorBounds: Offset
        get() {
            if (anchorBoundsState == null) {
                anchorBoundsState = derivedStateOf {
                    content?.positionInRoot() ?: Offset.Unspecified
                }
            }
            return anchorBoundsState?.value ?: Offset.Unspecified
        }
    private var previousPosition: IntSize? = null
    private var positionChannel: Channel<Unit>? = null
    private var density: Density? = null
    private var pendingOffset: Offset = Offset.Unspecified

    private fun updatePosition() {
        // The density is cached after the first requireDensity; createPopup overwrites the cache
        // with the current value.
        val density = density ?: requireDensity().also {
            this.density = it
        }

        val newPendingOffset = positionProvider(density)

        // Without both a provider offset and a known anchor there is nothing to place, so the
        // pending offset is cleared and any shown popup is dismissed.
        if (!newPendingOffset.isSpecified || !anchorBounds.isSpecified) {
            pendingOffset = Offset.Unspecified
            popup?.dismiss()
            return
        }

        // Worked example: with the anchor at (100, 200) and a provider offset of (0, 40), the
        // popup goes to (100, 240) in root coordinates.
        pendingOffset = anchorBounds + newPendingOffset

        // The size is made relative to the anchor the same way. It stays unspecified when there is
        // no sizeProvider or when the provider returns an unspecified offset.
        val size = sizeProvider
            ?.invoke(density)
            ?.takeIf { it.isSpecified }
            ?.let { anchorBounds + it }
            ?: Offset.Unspecified

        if (popup == null) {
            createPopup()
        }

        popup?.update(pendingOffset, size, elevation)

        notifyPositionChanged()
    }

    private fun notifyPositionChanged() {
        val popup = popup ?: return
        val density = density ?: return
        // previousPosition holds the last size reported. It starts as null, so the first popup
        // always triggers the callback; after that, the callback runs only when the size changes.
        if (popup.size != previousPosition) {
            onPositionChanged?.invoke(with(density) { popup.size.toSize().toDpSize() })
            previousPosition = popup.size
        }
    }

    private fun createPopup() {
        // Any existing popup is dismissed first, so this node never keeps two popups open.
        popup?.dismiss()

        val anchorView = requireView()
        anchorView.also { this.anchorView = it }

        val density = requireDensity()
        density.also { this.density = it }

        // These values are captured only at creation, which is why updateParameters rebuilds the
        // popup when any of them change.
        popup = popupParams.create(
            anchorView,
            focusable,
            offset,
            offsetX,
            offsetY,
            clipToBounds,
            density,
            elevation,
        )

        notifyPositionChanged()
    }

    /**
     * The first position pass runs before the channel exists; draw signals sent before this point
     * are skipped by the null-safe trySend.
     */
    override fun onAttach() {
        onObservedReadsChanged()
        positionChannel = Channel()

        // After each draw signal, wait a frame and refresh the popup content
        coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            while (true) {
                positionChannel?.receive()
                if (popup != null) {
                    // Waiting for the next frame lets the refresh see that frame's layout, not the
                    // one that triggered the draw.
                    withFrameMillis { }
                    popup?.refresh()
                }
            }
        }
    }

    /**
     * Clearing the reference means the next updatePosition after a reattach creates a fresh popup.
     */
    override fun onDetach() {
        popup?.dismiss()
        popup = null
    }

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        content = coordinates
    }

    override fun onObservedReadsChanged() {
        observeReads {
            updatePosition()
        }
    }

    override fun ContentDrawScope.draw() {
        drawContent()
        // trySend never suspends drawing. On the default rendezvous channel, a signal is dropped
        // unless the loop is waiting at receive, so draws that happen during the frame wait
        // collapse into one refresh.
        positionChannel?.trySend(Unit)
    }

    override fun SemanticsPropertyReceiver.applySemantics() {
        // The lambda reads pendingOffset only when the semantics property is queried, so it
        // reports the latest offset rather than the one at apply time.
        this[PopupPositionKey] = { pendingOffset }
    }

    fun updateParameters(
        positionProvider: Density.() -> Offset,
        sizeProvider: (Density.() -> Offset)?,
        elevation: Float,
        focusable: Boolean,
        offset: DpSize,
        offsetX: Dp,
        offsetY: Dp,
        clipToBounds: Boolean,
        onPositionChanged: ((DpSize) -> Unit)?,
        popupParams: PopupParams,
    ) {
        // If no popup exists yet, nothing is recreated here; updatePosition at the end creates one
        // once the offsets are specified.
        val hasComposition = popup != null
        val oldElevation = this.elevation
        val oldOffset = this.offset
        val oldOffsetX = this.offsetX
        val oldFocusable = this.focusable
        val oldOffsetY = this.offsetY
        val oldClipToBounds = this.clipToBounds
        val oldPopupParams = this.popupParams
        val oldView = this.anchorView
        val oldDensity = this.density

        this.positionProvider = positionProvider
        this.sizeProvider = sizeProvider
        this.onPositionChanged = onPositionChanged
        this.elevation = elevation
        this.focusable = focusable
        this.offset = offset
        this.offsetX = offsetX
        this.offsetY = offsetY
        this.clipToBounds = clipToBounds
        this.popupParams = popupParams

        val view = requireView()
        val density = requireDensity()

        // An elevation change alone forces recreation only when the popup does not use the default
        // size. Otherwise the new elevation reaches the popup through update in updatePosition.
        if (
            hasComposition && (
                (!isSameElevation(elevation, oldElevation) && !popupParams.usesDefaultSize()) ||
                    offset != oldOffset ||
                    offsetX != oldOffsetX ||
                    offsetY != oldOffsetY ||
                    focusable != oldFocusable ||
                    clipToBounds != oldClipToBounds ||
                    popupParams != oldPopupParams ||
                    view != oldView ||
                    density != oldDensity
                )
        ) {
            createPopup()
        }

        // This always runs, so new position and size providers take effect even when no recreation
        // happened.
        updatePosition()
    }
}
