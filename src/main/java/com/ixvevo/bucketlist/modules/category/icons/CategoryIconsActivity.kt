/*
 * Hosts a pager of category icons and hands the icon the user picks back to the caller. newIntent
 * stores the current selection under the same extra key that returnResult writes, so a caller that
 * launches for a result uses one key both ways. The pager adapter gets this activity and the
 * starting selection from the intent.
 */
package com.ixvevo.bucketlist.modules.category.icons

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.ixvevo.bucketlist.EvleniaApp
import com.ixvevo.bucketlist.R

class CategoryIconsActivity : AppCompatActivity() {

    companion object {
        fun newIntent(context: Context, selectedIcon: String?) =
            Intent(context, CategoryIconsActivity::class.java).apply {
                putExtra("selected-category-icon", selectedIcon)
            }
    }

    private val viewPager: ViewPager by lazy {
        findViewById<ViewPager>(R.id.viewpager_category_icons)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so it comes before any fragment restoration done
        // there.
        EvleniaApp.component().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_icons)

        findViewById<TextView>(R.id.toolbar_title).setText(R.string.category_icons)

        viewPager.adapter = CategoryIconsViewPagerAdapter(
            this, supportFragmentManager, intent.getStringExtra("selected-category-icon")
        )
    }

    /**
     * Sets RESULT_OK with the chosen icon and finishes. Leaving any other way keeps the platform's
     * default canceled result.
     */
    fun returnResult(selectedIcon: String) {
        val data = Intent().apply {
            putExtra("selected-category-icon", selectedIcon)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
