package app.nav

import android.app.Activity
import android.content.Context
import android.content.Intent

object CustomListNavigator {
    fun Activity.openAddCustomList(customListId: String? = null) {
        val intent = addCustomListIntent(this, customListId)
        startActivity(intent)
    }

    fun Activity.openCustomList(id: String) {
        val intent = customListIntent(this, id)
        startActivity(intent)
    }

    private fun addCustomListIntent(context: Context, customListId: String?): Intent {
        // A null id is written as an empty custom-list-uuid rather than omitted.
        val uri = buildUri("app://evlenia.app/add-custom-list", mapOf("custom-list-uuid" to (customListId ?: "")))
        val intent = Intent().setData(uri)
        intent.bindToHandler(context)
        return intent
    }

    private fun customListIntent(context: Context, customListId: String): Intent {
        val uri = buildUri("app://evlenia.app/custom-list", mapOf("custom-list-uuid" to customListId))
        val intent = Intent().setData(uri)
        intent.bindToHandler(context)
        return intent
    }
}
