package app.nav

import android.app.Activity
import android.content.Context
import android.content.Intent

object CategoryNavigator {
    fun Activity.openAddCategory(categoryId: String? = null) {
        val intent = addCategoryIntent(this, categoryId)
        startActivity(intent)
    }

    fun Activity.openCategoryIcons(selectedIcon: String?, requestCode: Int) {
        val intent = categoryIconsIntent(this, selectedIcon)
        startActivityForResult(intent, requestCode)
    }

    fun Activity.openCategory(id: String, customListId: String = "") {
        val intent = categoryIntent(this, id, customListId)
        startActivity(intent)
    }

    private fun addCategoryIntent(context: Context, categoryId: String?): Intent {
        // A null categoryId is sent as an empty category-uuid value, which the receiver sees as
        // present but empty.
        val uri = buildUri("app://evlenia.app/add_category", mapOf("category-uuid" to (categoryId ?: "")))
        val intent = Intent().setData(uri)
        intent.bindToHandler(context)
        return intent
    }

    private fun categoryIntent(context: Context, categoryId: String, customListId: String): Intent {
        // customListId defaults to empty in openCategory, yet its key is always appended.
        val uri = buildUri("app://evlenia.app/category", mapOf("category-uuid" to categoryId, "custom-list-uuid" to customListId))
        val intent = Intent().setData(uri)
        intent.bindToHandler(context)
        return intent
    }

    private fun categoryIconsIntent(context: Context, selectedIcon: String?): Intent {
        val uri = buildUri("app://evlenia.app/icons-category", mapOf("selected-category-icon" to (selectedIcon ?: "")))
        val intent = Intent().setData(uri)
        intent.bindToHandler(context)
        return intent
    }
}
