/*
 * Shows an update prompt as an AlertDialog built from an inflated button-pair layout, with the
 * message text rendered from HTML. The constructor does all the wiring, and show() only displays
 * the dialog. When the data is critical, the dialog cannot be cancelled and btn0 launches the
 * update and then dismisses. Otherwise btn0 only dismisses the dialog.
 */
package dashboard.intro

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.layoutbinding.ButtonPairBinding
import app.ui.extensions.ProgressBarUtils
import app.update.UpdateLauncher
import com.tallatix.evlenia.dashboard.usecases.ForceUpdateData

class IntroDialog(context: Context, data: ForceUpdateData) {

    private val dialog: Dialog

    companion object {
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
        binding.tv.text = Html.fromHtml(data.message)

        val builder = AlertDialog.Builder(context).setView(binding.root)
        if (data.isCritical) builder.setCancelable(false)

        dialog = builder.create()

        val intro = this

        binding.btn0.setOnClickListener { onOpenClicked(context, intro, it) }

        // The second setOnClickListener replaces the first, so for non-critical data btn0 no
        // longer launches the update.
        if (data.isCritical) ProgressBarUtils.show(binding.btn0)
        else {
            ProgressBarUtils.hide(binding.btn0)
            binding.btn0.setOnClickListener { onDismissClicked(intro, it) }
        }
    }

    fun show() {
        dialog.show()
    }
}
