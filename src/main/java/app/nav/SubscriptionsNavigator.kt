package app.nav

import android.app.Activity
import android.content.Context
import android.content.Intent

object SubscriptionsNavigator {
    /**
     * Opens the subscriptions screen with no arguments.
     */
    fun Activity.openSubscriptions() {
        val intent = subscriptionsIntent(this)
        startActivity(intent)
    }

    private fun subscriptionsIntent(context: Context): Intent {
        // A parameterless route, bound to its handler the same way as the other routes.
        val uri = buildUri("app://evlenia.app/subscriptions")
        val intent = Intent().setData(uri)
        intent.bindToHandler(context)
        return intent
    }
}
