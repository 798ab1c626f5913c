/*
 * Shows a sort picker preloaded with the current sort option and direction, and reports the user's
 * choice through SortOptionSelectedListener. The constructor inflates the layout, checks the radio
 * button and checkbox that match the passed values, builds the AlertDialog and wires both buttons.
 * On sort, the checked radio button and checkbox are mapped back to a SortOption and a direction.
 * The listener is called only when either one differs from the constructor values, and the dialog
 * then dismisses.
 */
package com.ixvevo.bucketlist.modules.dashboard

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import com.ixvevo.bucketlist.R
import kotlinx.android.synthetic.main.dialog_sort_options.view.*

class SortOptionsDialog(
    context: Context,
    private val currentSortOption: SortOption,
    private val isAscending: Boolean,
    private val listener: SortOptionSelectedListener?
) {

    interface SortOptionSelectedListener {
        fun onSortOptionSelected(sortOption: SortOption, isAscending: Boolean)
    }

    private var checkBoxIsAscending: CheckBox
    private var rgSortOptions: RadioGroup
    private val dialog: Dialog

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_sort_options, null).apply {
            tv_dialog_title.setText(R.string.sort_by)
            img_dialog_icon.setImageResource(R.drawable.ic_sort)
        }
        checkBoxIsAscending = view.check_sort_asc
        checkBoxIsAscending.isChecked = isAscending
        rgSortOptions = view.rg_sort_options
        // Target, achieved and combined date options share one radio button, so opening with
        // SORT_BY_TARGET_DATE checks the combined button.
        rgSortOptions.check(sortValueToRadioButtonId(currentSortOption))

        dialog = AlertDialog.Builder(context)
            .setView(view)
            .create()

        view.btn_sort.setOnClickListener {
            onOptionSelected()
        }
        view.btn_cancel.setOnClickListener {
            dialog.dismiss()
        }
    }

    private fun onOptionSelected() {
        val sortOption = radioButtonIdToSortValue(rgSortOptions.checkedRadioButtonId)
        val isAscending = checkBoxIsAscending.isChecked
        // The shared date button maps back to SORT_BY_TARGET_OR_ACHIEVED_DATE. So confirming
        // without changes, when the current option is SORT_BY_ACHIEVED_DATE, still counts as a
        // change and calls the listener.
        if (sortOption != currentSortOption || isAscending != this.isAscending) {
            listener?.onSortOptionSelected(sortOption, isAscending)
        }
        dialog.dismiss()
    }

    fun show() {
        dialog.show()
    }

    private fun radioButtonIdToSortValue(id: Int): SortOption {
        // Any id without a mapping, including -1 when nothing is checked, falls back to
        // currentSortOption, so the option half of the change test sees no difference.
        return when (id) {
            R.id.rb_sort_by_title -> SortOption.SORT_BY_TITLE
            R.id.rb_sort_by_target_achieved_date -> SortOption.SORT_BY_TARGET_OR_ACHIEVED_DATE
            R.id.rb_sort_by_created_day -> SortOption.SORT_BY_CREATED_DATE
            R.id.rb_sort_by_modified_day -> SortOption.SORT_BY_MODIFIED_DATE
            else -> currentSortOption
        }
    }

    private fun sortValueToRadioButtonId(option: SortOption): Int {
        // The when covers every SortOption, so adding an enum constant requires a branch here.
        return when (option) {
            SortOption.SORT_BY_TITLE -> R.id.rb_sort_by_title
            SortOption.SORT_BY_TARGET_DATE,
            SortOption.SORT_BY_TARGET_OR_ACHIEVED_DATE,
            SortOption.SORT_BY_ACHIEVED_DATE -> R.id.rb_sort_by_target_achieved_date
            SortOption.SORT_BY_CREATED_DATE -> R.id.rb_sort_by_created_day
            SortOption.SORT_BY_MODIFIED_DATE -> R.id.rb_sort_by_modified_day
        }
    }
}
