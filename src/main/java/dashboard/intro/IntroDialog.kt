package dashboard.intro

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.layoutbinding.ButtonPairBinding
import app.ui.extensions.hide
import app.ui.extensions.show
import app.update.UpdateLauncher
import com.tallatix.evlenia.dashboard.usecases.IntroData

class IntroDialog(context: Context, data: IntroData) {

    private val dialog: Dialog

    companion object {
        /**
         * Starts the update flow first and then closes the dialog, so the dialog never stays open
         * behind it.
         */
        private fun onOpenClicked(context: Context, intro: IntroDialog, view: View) {
            UpdateLauncher.launch(context)
            intro.dialog.dismiss()
        }

        private fun onDismissClicked(intro: IntroDialog, view: View) {
            intro.dialog.dismiss()
        }
    }

    init {
        val binding = ButtonPairBinding.inflate(LayoutInflater.from(context))
        @Suppress("DEPRECATION")
        binding.textView.text = Html.fromHtml(data.message)

        val builder = AlertDialog.Builder(context).setView(binding.root)
        // A forced intro cannot be closed with back or an outside tap, only through the button.
        if (data.isForced) builder.setCancelable(false)

        dialog = builder.create()

        val intro = this

        // The open listener is set for every intro; a non-forced intro replaces it below with one
        // that only dismisses.
        binding.btnUpdate.setOnClickListener { onOpenClicked(context, intro, it) }

        if (data.isForced) binding.btnUpdate.show()
        else {
            binding.btnUpdate.hide()
            // The button is hidden here, so this dismiss-only listener runs only if other code
            // shows it again.
            binding.btnUpdate.setOnClickListener { onDismissClicked(intro, it) }
        }
    }

    fun show() {
        dialog.show()
    }
}
