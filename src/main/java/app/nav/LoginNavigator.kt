package app.nav

import android.app.Activity
import android.content.Context
import android.content.Intent

object LoginNavigator {
    fun Activity.openLogin() {
        val intent = loginIntent(this)
        startActivity(intent)
    }

    /**
     * The login route takes no parameters.
     */
    private fun loginIntent(context: Context): Intent {
        val uri = buildUri("app://evlenia.app/login")
        val intent = Intent().setData(uri)
        intent.bindToHandler(context)
        return intent
    }
}
