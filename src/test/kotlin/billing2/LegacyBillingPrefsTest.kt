/*
 * Checks LegacyBillingPrefs against the raw "billing-legacy" preferences file it writes. After
 * subscription, signature and last sync time are set, the file holds three values, none containing
 * the plain text. A new instance reads each value back, and setting subscription to null reads
 * back as null. A missing time, or one stored encrypted but not numeric, reads as 0.
 */
package billing2

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.util.crypto.CryptoUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The stored legacy purchase and sync times: encrypted on disk, read back as written, bad numbers as 0. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegacyBillingPrefsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Opened directly, not through LegacyBillingPrefs, so the test sees the stored form of each
     * value.
     */
    private val file = context.getSharedPreferences("billing-legacy", Context.MODE_PRIVATE)

    @Test
    fun valuesAreStoredEncryptedAndReadBack() {
        val prefs = LegacyBillingPrefs(context)
        prefs.subscription = """{"orderId":"GPA.7","productId":"remove_ads"}"""
        prefs.signature = "sig-7"
        prefs.lastSyncPurchases = 1_700_000_000_123L

        val stored = file.all.values.map { it.toString() }
        // Three setters give three entries: each property has its own key.
        assertEquals(3, stored.size)
        assertFalse(stored.any { it.contains("remove_ads") || it.contains("sig-7") || it.contains("1700000000123") })

        // A separate instance shows the values come from the file, not from the first object.
        val again = LegacyBillingPrefs(context)
        assertEquals("""{"orderId":"GPA.7","productId":"remove_ads"}""", again.subscription)
        assertEquals("sig-7", again.signature)
        assertEquals(1_700_000_000_123L, again.lastSyncPurchases)

        again.subscription = null
        assertNull(LegacyBillingPrefs(context).subscription)
    }

    @Test
    fun aMissingOrNonNumericTimeReadsAsZero() {
        assertEquals(0L, LegacyBillingPrefs(context).lastCheckLegacy)
        // Encrypting with CryptoUtil stores the bad value in the same form the class writes, so
        // only the number parse can fail; commit writes before the next read.
        file.edit().putString("premium-last-check-legacy-subscriptions", CryptoUtil.encrypt("17a")).commit()
        assertEquals(0L, LegacyBillingPrefs(context).lastCheckLegacy)
    }
}
