package app.base

import android.os.Bundle
import app.res.R

/**
 * [BaseActivityV2] drawn edge to edge: it uses the full-screen forms of the light and dark themes.
 */
abstract class BaseFullScreenActivity : BaseActivityV2() {

    /**
     * Subclasses set their content only after calling this, so the theme set here applies to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The injected preferences are ready once super.onCreate has run, and the theme is set
        // before any content is added.
        setTheme(if (isDarkModeEnabled()) R.style.NoirTheme_FullScreen else R.style.AppTheme_FullScreen)
    }
}
