/*
 * Persists four billing values in a private SharedPreferences file named "billing-legacy", passing
 * every stored string through CryptoUtil so only its encrypted form is written. The two String
 * properties treat null as "no value", while the two Long properties are written as encrypted
 * decimal text and read back as numbers. Every write uses apply, so it is queued rather than
 * awaited.
 */
package billing2

import android.content.Context
import android.content.SharedPreferences
import app.util.crypto.CryptoUtil
import billing.prefs.BillingPrefs

class LegacyBillingPrefs(context: Context) : BillingPrefs {

  private val prefs: SharedPreferences =
    context.getSharedPreferences("billing-legacy", Context.MODE_PRIVATE)


  override var subscription: String?
    get() = prefs.getString(PREF_KEY_SUBSCRIPTION, null)?.let {
      CryptoUtil.decrypt(it)
    }
    set(value) {
      val data = value?.let {
        CryptoUtil.encrypt(it)
      }
      // A null value passed to putString removes the key, so setting the subscription to null
      // clears the stored entry.
      prefs.edit().putString(PREF_KEY_SUBSCRIPTION, data).apply()
    }

  override var lastSyncPurchases: Long
    get() {
      return prefs.getString(PREF_KEY_LAST_SYNC_PURCHASES, null)
        ?.let {
          CryptoUtil.decrypt(it)
        }
        ?.toLongOrNull() ?: 0
    }
    set(value) {
      val data = CryptoUtil.encrypt(value.toString())
      prefs.edit().putString(PREF_KEY_LAST_SYNC_PURCHASES, data).apply()
    }

  override var lastCheckLegacy: Long
    get() {
      return prefs.getString(PREF_KEY_LAST_CHECK_LEGACY_SUBSCRIPTION, null)
        ?.let {
          CryptoUtil.decrypt(it)
        }
        ?.toLongOrNull() ?: 0
    }
    set(value) {
      val data = CryptoUtil.encrypt(value.toString())
      prefs.edit().putString(PREF_KEY_LAST_CHECK_LEGACY_SUBSCRIPTION, data).apply()
    }

  override var signature: String?
    get() = prefs.getString(PREF_KEY_SIGNATURE, null)?.let {
      CryptoUtil.decrypt(it)
    }
    set(value) {
      val data = value?.let {
        CryptoUtil.encrypt(it)
      }
      prefs.edit().putString(PREF_KEY_SIGNATURE, data).apply()
    }


  companion object {

    private const val PREF_KEY_SUBSCRIPTION: String = "premium-subscription"
    private const val PREF_KEY_LAST_SYNC_PURCHASES = "premium-last-sync-purchases"
    private const val PREF_KEY_LAST_CHECK_LEGACY_SUBSCRIPTION: String =
      "premium-last-check-legacy-subscriptions"
    private const val PREF_KEY_SIGNATURE: String = "premium-signature"

  }

}
