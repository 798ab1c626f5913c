/*
 * Shows the available themes in a two-column grid and saves the user's choice. setupViews builds
 * the adapter from preferences, and the Save button later reads the adapter's selection. When the
 * selection has changed and isRestricted is false, a confirmation dialog hands the work to
 * ThemeConfirmAction. Otherwise the selection is stored and ThemeApplier restarts the screen.
 * Loading changes from the base activity are passed on to the adapter.
 */
package com.tallatix.evlenia.dashboard.features.theme

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import adapters.ThemesAdapter
import resources.R
import databinding.ActivityThemesBinding
import actions.ThemeApplier
import actions.ThemeConfirmAction
import themes.ThemeOption
import dialogs.ConfirmDialog
import app.prefs.AppPrefs as UiPrefs
import styling.ToolbarStyler
import decorations.GridSpacingDecoration

class ThemesActivity : ThemeBaseActivity() {

    private lateinit var binding: ActivityThemesBinding
    private lateinit var themesAdapter: ThemesAdapter

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onLoadingStateChanged(isLoading: Boolean) {
        super.onLoadingStateChanged(isLoading)
        // Relies on setupViews having assigned the lateinit adapter; a call before onCreate
        // reaches it throws UninitializedPropertyAccessException.
        themesAdapter.setLoading(isLoading)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThemesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        val toolbarId = R.id.toolbar
        setSupportActionBar(findViewById<Toolbar>(toolbarId))
        // The visible title comes from the separate toolbar_title TextView, so the action bar's
        // own title is blanked.
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        findViewById<TextView>(R.id.toolbar_title).setText(R.string.themes_title)

        ToolbarStyler.applyStyle(findViewById<Toolbar>(toolbarId), !isRootScreen)

        // The span count of 2 must match the column count given to GridSpacingDecoration below, or
        // the spacing will not line up.
        binding.recyclerView.layoutManager =
            GridLayoutManager(this, 2)
        themesAdapter = ThemesAdapter(uiPrefs.selectedTheme == ThemeOption.Default)
        binding.recyclerView.adapter = themesAdapter
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(this, R.dimen.grid_spacing, 2)
        )
        binding.saveButton.setOnClickListener { onSaveClicked(it) }

        themesAdapter.submitThemes(uiPrefs.availableThemes)
    }

    private fun onSaveClicked(view: View) {
        // Either an unchanged selection or a restricted state skips the dialog and saves straight
        // away.
        if (themesAdapter.selection.hasChanged() && !isRestricted) {
            showConfirmDialog()
        }
        else {
            uiPrefs.saveSelection(themesAdapter.selection)
            ThemeApplier.restart(this)
        }
    }

    fun showConfirmDialog() {
        // Only the positive button is given an action here.
        ConfirmDialog.show(
            this,
            title = getString(R.string.theme_dialog_title),
            message = getString(R.string.theme_dialog_message),
            positiveText = getString(R.string.theme_dialog_positive),
            onPositive = { ThemeConfirmAction.confirm(this) },
            negativeText = getString(R.string.theme_dialog_negative)
        )
    }

    companion object {
        fun createIntent(activity: Activity) = Intent(activity, ThemesActivity::class.java)
    }
}
