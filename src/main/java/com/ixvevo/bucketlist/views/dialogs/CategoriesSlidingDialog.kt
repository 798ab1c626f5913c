/*
 * Shows a bottom sheet in which the user picks one category from a grid with two rows that scrolls
 * sideways. The given list is copied into a mutable list for SelectCategoriesAdapter, which also
 * receives the shared preferences and any preselected category. When the adapter reports a pick,
 * the callback runs first and then the sheet closes. Callers must call show, and may call dismiss
 * to close the sheet without a selection.
 */
package com.ixvevo.bucketlist.views.dialogs

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixvevo.bucketlist.R
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs
import com.ixvevo.bucketlist.entities.Category
import com.ixvevo.bucketlist.modules.bucket.add.SelectCategoriesAdapter

class CategoriesSlidingDialog(
    context: Context,
    sharedPrefs: EvleniaSharedPrefs,
    categories: List<Category>,
    preselectedCategory: Category? = null,
    private val onCategorySelected: (Category) -> Unit
) {
    private val bottomSheetDialog: BottomSheetDialog

    init {
        bottomSheetDialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_categories, null, false)
        bottomSheetDialog.setContentView(view)

        val rvSubCategories = view.findViewById<RecyclerView>(R.id.rv_categories)

        // setup recycler view
        val adapter = SelectCategoriesAdapter(context, sharedPrefs, categories.toMutableList(), preselectedCategory) {
            onCategorySelected.invoke(it)
            bottomSheetDialog.dismiss()
        }
        // Span count 2 with horizontal orientation gives two rows, and the space decoration treats
        // odd positions as the lower row, which matches this layout.
        rvSubCategories.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
        rvSubCategories.addItemDecoration(SelectCategorySpaceItemDecoration(context))
        rvSubCategories.adapter = adapter
    }
    fun dismiss() {
        bottomSheetDialog.dismiss()
    }
    fun show() {
        bottomSheetDialog.show()
    }
}
