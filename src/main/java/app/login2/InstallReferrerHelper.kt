/*
 * Looks up the install referrer until a flag in the "com.facebook.sdk.appEventPreferences"
 * preferences marks it as handled. When the flag is unset, fetchReferrerIfNeeded builds a client
 * and registers a listener with it. The listener sets the flag on response 0 or 2. On 0 it also
 * passes a referrer that starts with "fb" or "facebook" to the callback. Any other code leaves the
 * flag unset, so a later call fetches again.
 */
package app.login2

import android.content.Context
import android.os.RemoteException
import app.crashguard.CrashGuard
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails

object InstallReferrerHelper {
    /**
     * A missing key reads as false, so the first call after a fresh install fetches.
     */
    private fun isReferrerUpdated(): Boolean {
        val context = com.facebook.x_2.l()
        val sharedPreferences = context.getSharedPreferences(
            "com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE
        )
        return sharedPreferences.getBoolean("is_referrer_updated", false)
    }

    @JvmStatic
    fun fetchReferrerIfNeeded(callback: ReferrerCallback) {
        // The flag is set only from the listener, so each call made before a response arrives
        // starts another fetch.
        if (!isReferrerUpdated()) {
            fetchReferrer(callback)
        }
    }

    private fun fetchReferrer(callback: ReferrerCallback) {
        val context = com.facebook.x_2.l()
        // An exception thrown on this line is outside the try and reaches the caller.
        val referrerClient = InstallReferrerClient.c(context).a()
        try {
            // An exception from d is swallowed, and the flag keeps its current value.
            referrerClient.d(ReferrerStateListener(referrerClient, callback))
        } catch (e: Exception) {
            // ignored
        }
    }

    private fun setReferrerUpdated() {
        val context = com.facebook.x_2.l()
        val sharedPreferences = context.getSharedPreferences(
            "com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE
        )
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        sharedPreferences.edit().putBoolean("is_referrer_updated", true).apply()
    }

    private class ReferrerStateListener(
        private val referrerClient: InstallReferrerClient, private val callback: ReferrerCallback
    ) : InstallReferrerStateListener {
        override fun b() {
        }

        override fun a(responseCode: Int) {
            // When the guard is disabled, the response is dropped without touching the flag.
            if (CrashGuard.isDisabled(this)) {
                return
            }
            try {
                when (responseCode) {
                    0 -> {
                        val referrerResponse: ReferrerDetails
                        try {
                            referrerResponse = referrerClient.b()
                        } catch (e: RemoteException) {
                            // Returning here skips both setting the flag and calling
                            // referrerClient.a(), so the next fetchReferrerIfNeeded call tries
                            // again.
                            return
                        }
                        val referrerData = referrerResponse.a()
                        if (referrerData != null) {
                            // Both prefixes are checked because "facebook" does not start with
                            // "fb". A referrer such as "utm_source=x" is dropped, but the flag is
                            // still set below.
                            if (referrerData.startsWith("fb")
                                || referrerData.startsWith("facebook")
                            ) {
                                callback.onReferrerFound(referrerData)
                            }
                        }
                        setReferrerUpdated()
                    }

                    // Response 2 marks the referrer as handled without reading it
                    2 -> {
                        setReferrerUpdated()
                    }
                }
                // Runs after every response code that gets this far, and its errors are ignored.
                try {
                    referrerClient.a()
                } catch (e: Exception) {
                    // ignored
                }
            } catch (t: Throwable) {
                // Any other throwable from the handling goes to CrashGuard instead of escaping the
                // listener.
                CrashGuard.handleThrowable(t, this)
            }
        }
    }

    /**
     * Receives the referrer string once it passes the prefix check.
     */
    interface ReferrerCallback {
        fun onReferrerFound(referrerData: String?)
    }
}
