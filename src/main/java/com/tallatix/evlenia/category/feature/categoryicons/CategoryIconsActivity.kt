/*
 * Lets the user pick a category icon from a pager of fragments and hands the choice back to the
 * launching activity as a result.
 */
package com.tallatix.evlenia.category.feature.categoryicons

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import core.R
import app.layoutbinding.PagerBinding
import icons.CategoryIconsPagerAdapter
import app.ui.util.ToolbarIconTheme

class CategoryIconsActivity : CategoryIconsActivityBase() {

    private lateinit var binding: PagerBinding

    /**
     * Delivers the pick under the "selected-category-icon" extra with RESULT_OK. The result is set
     * before finish so that it reaches the caller.
     */
    fun returnSelectedIcon(selectedIcon: String) {
        val intent = Intent().apply {
            putExtra("selected-category-icon", selectedIcon)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PagerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        findViewById<TextView>(R.id.toolbar_title).setText(R.string.category_icons_title)
        ToolbarIconTheme.applyIconTheme(findViewById<Toolbar>(R.id.toolbar), !isDarkModeEnabled())
        // The adapter gets this activity and its fragment manager so it can host the icon pages.
        binding.pager.adapter = CategoryIconsPagerAdapter(this, supportFragmentManager)
    }
}
