/*
 * Hosts the PIN entry screen. onCreate reads an integer extra_mode from the intent's data URI,
 * defaulting to 0, and shows a PinLockFragment built for that mode in the frame container. The
 * same mode later decides whether the back button may leave the screen.
 */
package com.ixvevo.bucketlist.modules.lockscreen

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.nav.getIntegerQueryParameter
import com.ixvevo.bucketlist.R
import timber.log.Timber

class PinLockActivity : PinLockBaseActivity() {

    private fun getCurrentFragmentTag(): String? = supportFragmentManager.findFragmentById(R.id.frameContainerView)?.tag

    private fun showFragment(fragment: Fragment, tag: String, addToBackStack: Boolean) {
        title = ""

        // Skips the transaction when a fragment with this tag is already shown, so a repeat call
        // does not replace it with a second copy.
        if (tag == getCurrentFragmentTag()) return

        try {
            supportFragmentManager.beginTransaction().also { transaction ->
                transaction.replace(R.id.frameContainerView, fragment, tag)
                if (addToBackStack)
                    transaction.addToBackStack(tag)
                transaction.commit()
            }
        } catch (e: Exception) {
            // A failed commit is only logged at debug level, and whatever fragment was shown
            // stays.
            Timber.tag("PinLockFragment").d(e, "Set fragment without animation failed")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.frame_activity)

        val mode = intent.data?.getIntegerQueryParameter("extra_mode") ?: 0

        val fragment = PinLockFragment.newInstance(mode)
        val tag = "PinLockFragment"

        showFragment(fragment, tag, false)
    }

    // Already the lock: coming back to the app here asks for nothing more.
    override fun onPinLockRequested() {}

    override fun onBackPressed() {
        // Read again from the same intent data that onCreate used. A URI with no extra_mode gives
        // 0, which swallows the back press.
        val mode = intent.data?.getIntegerQueryParameter("extra_mode") ?: 0

        // Back navigation is only allowed in modes 1 and 2
        if (mode == 1 || mode == 2)
            super.onBackPressed()
    }
}
