/*
 * Shows an AlertDialog with a radio group for choosing a tier index. The dialog opens with the
 * button for the current index checked. Each change in the group updates selectedIndex. Confirm
 * passes that index to saveSelectedTab and closes the dialog, and Cancel closes it without calling
 * back.
 */
package app.settings.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import app.layoutbinding.RadioBinding
import app.res.ResourceIds

class TierPickerDialog constructor(
    context: Context,
    private var selectedIndex: Int,
    private val saveSelectedTab: (Int) -> Any,
) {
    /**
     * Empty companion object.
     */
    companion object {}

    private val binding = RadioBinding.inflate(LayoutInflater.from(context))

    private val dialog: Dialog =
        AlertDialog.Builder(context)
            .setView(binding.root)
            .create()

    /**
     * An index outside 0..3 leaves every button unchecked, but selectedIndex keeps that value
     * until the user picks a button.
     */
    init {
        // set defaults using position
        when (selectedIndex) {
            0 -> binding.rb0.isChecked = true
            1 -> binding.rb1.isChecked = true
            2 -> binding.rgb0.isChecked = true
            3 -> binding.rgb1.isChecked = true
        }

        binding.rg.setOnCheckedChangeListener { radioGroup, radioId -> onTierChecked(radioGroup, radioId) }

        binding.btn0.setOnClickListener {
            onCancelClick(it)
        }
        binding.btn1.setOnClickListener {
            onConfirmClick(it)
        }
    }

    private fun onConfirmClick(view: View) {
        // The return value of saveSelectedTab is ignored.
        saveSelectedTab(selectedIndex)
        this.dialog.dismiss()
    }

    /**
     * The IDs map to 0, 2 and 3, and any other ID maps to 1. For example, radioButton2 gives 2.
     */
    private fun onTierChecked(radioGroup: RadioGroup, radioId: Int /* ID of the checked radio button */) {
        selectedIndex = when (radioId) {
            ResourceIds.radioButton -> 0
            ResourceIds.radioButton2 -> 2
            ResourceIds.radioButton3 -> 3
            else -> 1
        }
    }

    private fun onCancelClick(view: View) {
        this.dialog.dismiss()
    }

    fun show() {
        this.dialog.show()
    }
}
