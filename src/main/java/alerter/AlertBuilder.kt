package alerter

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import compat.ViewAnimations
import java.lang.ref.WeakReference

/**
 * Built only through create. When no window was found the alert is null and every setter does
 * nothing but return the builder.
 */
public class AlertBuilder private constructor() {
    private var alert: Alert? = null

    public fun setEnableInfiniteDuration(enable: Boolean): AlertBuilder {
        alert?.setEnableInfiniteDuration(enable)
        return this
    }

    public fun setEnableProgress(enable: Boolean): AlertBuilder {
        alert?.setEnableProgress(enable)
        return this
    }

    public fun setBackgroundColor(backgroundColor: Int): AlertBuilder {
        // The colour resource is resolved through the container's application context. If the
        // container has been collected, the call does nothing.
        containerRef?.get()?.let { container ->
            alert?.apply {
                setAlertBackgroundColor(
                    ContextCompat.getColor(
                        container.context.applicationContext,
                        backgroundColor
                    )
                )
            }
        }
        return this
    }

    public fun setDismissible(isDismissible: Boolean): AlertBuilder {
        alert?.setDismissible(isDismissible)
        return this
    }

    public fun setDuration(duration: Long): AlertBuilder {
        alert?.duration = duration
        return this
    }

    public fun setIcon(drawableId: Int): AlertBuilder {
        alert?.setIcon(drawableId)
        return this
    }

    public fun setText(textId: Int): AlertBuilder {
        alert?.setText(textId)
        return this
    }

    public fun setText(text: CharSequence): AlertBuilder {
        alert?.setText(text)
        return this
    }

    public fun setTextAppearance(textAppearanceId: Int): AlertBuilder {
        alert?.setTextAppearance(textAppearanceId)
        return this
    }

    /**
     * Attaches the [Alert] to the view hierarchy.
     *
     * @return Alert - The [Alert]
     */
    public fun show(): Alert? {
        // addView is posted to the main looper, so show can be called off the UI thread. The
        // returned alert is not yet attached.
        containerRef?.get()?.let { container ->
            val handler = Handler(Looper.getMainLooper())
            handler.post { container.addView(alert) }
        }
        return alert
    }

    /**
     * Enables or disables swipe-to-dismiss.
     */
    public fun setEnableSwipeToDismiss(isEnabled: Boolean): AlertBuilder {
        alert?.enableSwipeToDismiss(isEnabled)
        return this
    }

    /**
     * containerRef is shared by all builders. Each create replaces it, so hideCurrent acts on the
     * most recently used window.
     */
    public companion object {
        /**
         * Holds a reference of the container where the [Alert] will be show.
         */
        private var containerRef: WeakReference<ViewGroup>? = null

        /**
         * Creates the builder instance and starts a new alert.
         *
         * @param style    - Style ID.
         * @return AlertBuilder
         */
        public fun create(activity: Activity, style: Int = AlertStyles.DEFAULT): AlertBuilder =
            createAlert(activity = activity, style = style)

        /**
         * Hides the current alert.
         *
         * @param listener - Called if there is no container to hide alerts from.
         */
        public fun hideCurrent(listener: OnHideListener? = null) {
            // The listener is called directly only when there is no live container. Otherwise it
            // is handed to hideAlerts.
            containerRef?.get()?.let { container ->
                hideAlerts(container, listener)
            } ?: listener?.onHide()
        }

        /**
         * Hides all alerts present on an activity or on a dialog.
         * If passed both, the dialog window parent will be used.
         *
         * @param activity - Current activity.
         * @param dialog   - Current dialog.
         * @param listener - Called if neither the dialog nor the activity has a container.
         */
        public fun hideAllAlerts(
            activity: Activity?,
            dialog: Dialog?,
            listener: OnHideListener? = null
        ) {
            // A dialog's window takes precedence over the activity's.
            var container = dialog?.window?.decorView as? ViewGroup

            if (container == null) {
                container = activity?.window?.decorView as? ViewGroup
            }

            container?.let {
                hideAlerts(
                    container = it,
                    listener = listener
                )
            }

            if (container == null) listener?.onHide()
        }

        /**
         * Creates the alert to be used by the builder instance.
         *
         * @param style    - Style ID.
         * @return AlertBuilder
         */
        private fun createAlert(
            activity: Activity?,
            dialog: Dialog? = null,
            style: Int
        ): AlertBuilder {
            val alertBuilder = AlertBuilder()

            // Clears alerts already shown before a new one is created.
            hideAllAlerts(activity = activity, dialog = dialog)

            val window = dialog?.window ?: activity?.window

            window?.run {
                // Held weakly, so the static field does not keep the window's view tree alive.
                containerRef = WeakReference(decorView as ViewGroup)

                alertBuilder.alert = Alert(this.decorView.context, style)
            }

            return alertBuilder
        }

        /**
         * Hides all alerts from container.
         *
         * @param container - Contains the alerts.
         */
        private fun hideAlerts(container: ViewGroup, listener: OnHideListener?) {
            for (i in 0..container.childCount) {
                val view = container.getChildAt(i) as? Alert

                // Only alerts attached to a window are faded out. Detached ones are left as they
                // are.
                if (view != null && view.windowToken != null) {
                    // Fades to alpha 0 and then removes the view from its parent.
                    ViewAnimations.animate(view).alpha(0f).withEndAction(removeAfterAnimation(view, listener))
                }
            }
        }

        /**
         * Generates a runnable that removes the alert from its parent after the animation ends.
         *
         * @param view     - Alert.
         *
         * @return [Runnable]
         */
        private fun removeAfterAnimation(
            view: Alert,
            listener: OnHideListener?
        ): Runnable =
            Runnable {
                (view?.parent as? ViewGroup)?.removeView(view)
                listener?.onHide()
            }
    }
}
