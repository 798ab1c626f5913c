/*
 * Gives every activity that extends it a locale-wrapped context, a pin-lock hook fired by local
 * broadcasts, a no-network banner driven by network status, a premium check started on creation,
 * keyboard dismissal on outside taps, and wrappers for message and progress dialogs.
 * attachBaseContext runs before onCreate, so localeHelper is set before the other members run.
 * onCreate registers the receiver and starts the premium check, and onDestroy unregisters it.
 * isForeground is set in onCreate and onResume and cleared in onPause, and it decides whether a
 * pin-lock broadcast opens the pin-lock screen. Subclasses customise behaviour through
 * onPremiumStatusChanged, onPinLockRequested and isKeyboardDismissEnabled.
 */
package app.base

import android.app.Dialog
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.billing.usecase.PremiumChecker
import app.logging.Logger
import app.logging.ThemeHelper
import app.nav.MiscNavigator
import app.network.NetworkManager
import app.network.NetworkStatus
import app.prefs.AppPrefs
import app.res.R
import app.res.ThemeMode
import app.settings.SharedPrefs
import app.ui.util.ContextDialogs
import app.ui.util.LocaleHelper
import app.ui.extensions.hideView
import app.ui.extensions.showView
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Base activity with injected dependencies.
 */
abstract class BaseActivityV2 : AppCompatActivity() {
    /**
     * lateinit injected fields throw UninitializedPropertyAccessException if read before
     * injection, and onResume and checkPremiumStatus read them.
     */
    @Inject
    lateinit var sharedPrefs: SharedPrefs
    
    @Inject
    lateinit var uiSharedPrefs: AppPrefs
    
    // Created in attachBaseContext
    lateinit var localeHelper: LocaleHelper
    
    @Inject
    lateinit var networkManager: NetworkManager
    
    @Inject
    lateinit var checkPremium: PremiumChecker
    
    /**
     * Read only by onPinLockRequested, so it decides whether a pin-lock broadcast navigates or is
     * dropped.
     */
    private var isForeground = false
    /**
     * Stays false until the first premium check coroutine completes, so isPremiumActive reports
     * false before then.
     */
    private var premiumActive = false
    /**
     * Holds at most one dialog, because showProgressDialog dismisses the previous one before
     * replacing it.
     */
    private var progressDialog: android.app.Dialog? = null
    /**
     * Nothing in this class changes it, so subclasses change the behaviour by overriding
     * isKeyboardDismissEnabled.
     */
    private var keyboardDismissEnabled = true

    /**
     * The intent's contents are ignored, so every broadcast matching the filter calls
     * onPinLockRequested.
     */
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent,
        ) {
            onPinLockRequested()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set here as well as in onResume, so pin-lock broadcasts are acted on from creation
        // onward.
        isForeground = true
        
        // Listen for pin-lock broadcasts
        LocalBroadcastManager.getInstance(this).registerReceiver(
            networkReceiver,
            IntentFilter("show-pin-lock"),
        )
        
        super.onCreate(savedInstanceState)
        
        // Check premium status asynchronously
        checkPremiumStatus()
    }

    /**
     * Pairs with the registration in onCreate, so the LocalBroadcastManager singleton keeps no
     * reference to this activity's receiver after destruction.
     */
    override fun onDestroy() {
        // Stop listening for pin-lock broadcasts
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        isForeground = false
    }

    override fun onResume() {
        super.onResume()
        isForeground = true
        
        // Monitoring is started again on every resume, before the status flow is collected.
        networkManager.startMonitoring()
        
        // Show or hide the no-network banner on each network status change
        lifecycleScope.launch {
            // catch logs the error and completes the flow, so the exception does not reach
            // lifecycleScope and the banner simply stops updating.
            networkManager.observeNetworkState().catch { throwable ->
                Timber.tag("BaseActivityV2").e(throwable, "Error checking network availability")
            }.collect { status ->
                when (status) {
                    NetworkStatus.AVAILABLE -> hideNoNetworkBanner()
                    // A null status is handled like a lost network, so it shows the banner.
                    NetworkStatus.LOST, NetworkStatus.UNAVAILABLE, null -> showNoNetworkBanner()
                }
            }
        }
    }

    /**
     * Checks premium status asynchronously.
     * 
     * Updates premiumActive state and calls onPremiumStatusChanged().
     */
    protected fun checkPremiumStatus() {
        // lifecycleScope cancels this check if the activity is destroyed, and the code after
        // isPremium resumes on the main thread.
        lifecycleScope.launch {
            val isActive = checkPremium.isPremium(this@BaseActivityV2)
            setPremiumActive(isActive)
            // Passes the value just stored, so overrides see the same result that isPremiumActive
            // returns.
            onPremiumStatusChanged(isPremiumActive())
            
            // Premium inactive while the stored flag is set: show the toast and clear the flag
            if (!isPremiumActive() && sharedPrefs.hasPendingPremiumNotice()) {
                showOfflineToast()
                sharedPrefs.setPendingPremiumNotice(null)
            }
        }
    }

    /**
     * The default only logs, and subclasses override it to react to the result.
     */
    protected open fun onPremiumStatusChanged(isActive: Boolean) {
        Logger.logInfo("BaseActivityV2", "onPremiumStatusChanged - isActive: $isActive")
    }

    private fun hideNoNetworkBanner() {
        val banner = findViewById<View>(R.id.no_network_banner)
        // Returns early when the layout has no banner or the banner is already hidden, so repeated
        // AVAILABLE emissions do nothing.
        if (banner == null || banner.visibility != View.VISIBLE) return
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise.
        runOnUiThread { hideBannerView(banner) }
    }

    private fun hideBannerView(banner: View) {
        banner.hideView()
    }

    private fun showNoNetworkBanner() {
        val banner = findViewById<View>(R.id.no_network_banner)
        // Returns early when the layout has no banner or the banner is already showing.
        if (banner == null || banner.visibility == View.VISIBLE) return
        runOnUiThread { showBannerView(banner) }
    }

    private fun showBannerView(banner: View) {
        banner.showView()
    }

    private fun showOfflineToast() {
        Toast.makeText(this, R.string.going_offline, Toast.LENGTH_LONG).show()
    }

    /**
     * Only navigates while foreground, so a broadcast received while paused is dropped, not
     * deferred.
     */
    open fun onPinLockRequested() {
        if (isForeground) {
            with(MiscNavigator) { openPinLock() }
        }
    }

    /**
     * The field still refers to the dismissed dialog afterwards.
     */
    fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so moves or lifts outside the field leave the keyboard
        // alone.
        if (event.action == MotionEvent.ACTION_DOWN && isKeyboardDismissEnabled()) {
            val view = currentFocus
            if (view is EditText) {
                val rect = Rect()
                // The global visible rect and rawX/rawY are both screen coordinates. For example,
                // a field spanning 0..1080 by 200..320 and a tap at (500, 600) is outside, so
                // focus clears and the keyboard hides.
                view.getGlobalVisibleRect(rect)
                if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    view.clearFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
        // Always dispatched afterwards, so the tap that hides the keyboard still reaches the view
        // under it.
        return super.dispatchTouchEvent(event)
    }

    protected open fun isKeyboardDismissEnabled(): Boolean = keyboardDismissEnabled

    /**
     * The system mode counts as dark when the system is in dark mode, because && binds tighter
     * than ||.
     */
    protected fun isDarkModeEnabled(): Boolean =
        uiSharedPrefs.currentThemeMode() == ThemeMode.ThemeDarkRes ||
                uiSharedPrefs.currentThemeMode() == ThemeMode.ThemeSystemRes && ThemeHelper.isSystemInDarkMode(this)

    /**
     * Reflects only the most recently completed premium check.
     */
    protected fun isPremiumActive(): Boolean = premiumActive

    protected fun setPremiumActive(premiumActive: Boolean) {
        this.premiumActive = premiumActive
    }

    fun showErrorMessage(@StringRes messageId: Int) {
        ContextDialogs.showError(this, messageId)
    }

    fun showErrorText(text: String) {
        ContextDialogs.showText(this, text)
    }

    fun showInfoMessage(@StringRes messageId: Int) {
        ContextDialogs.showInfo(this, messageId)
    }

    fun showWarningMessage(@StringRes messageId: Int) {
        ContextDialogs.showWarning(this, messageId)
    }

    fun showMessage(@StringRes messageId: Int, style: Int) {
        ContextDialogs.showMessage(this, messageId, style)
    }

    fun errorNoNetwork(@StringRes messageId: Int = R.string.no_network, style: Int = R.style.no_network) {
        showMessage(messageId, style)
    }

    /**
     * Dismissing the old dialog first keeps a single progress dialog on screen, and the new one
     * has no title.
     */
    fun showProgressDialog(@StringRes messageId: Int) {
        progressDialog?.dismiss()
        progressDialog = ProgressDialog.show(this, null, getString(messageId))
    }

    /**
     * Attaches base context with locale applied.
     */
    override fun attachBaseContext(newBase: Context) {
        // Create the locale helper and wrap the context with it
        localeHelper = LocaleHelper(newBase)
        // The wrapped context is passed to super, so later resource lookups through this activity
        // go through the helper's wrapper.
        super.attachBaseContext(localeHelper.wrapContext(newBase))
    }
}
