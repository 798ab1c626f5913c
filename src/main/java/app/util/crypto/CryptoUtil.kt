/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode and passes the ciphertext around as
 * Base64 text. Both methods rebuild the same IV, salt and PBKDF2 key on every call, so decrypt
 * reverses only ciphertext made with these same constants. Any failure is logged at debug level
 * and returned as null rather than thrown.
 */
package app.util.crypto

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import timber.log.Timber

object CryptoUtil {

    // AES/CBC with a fixed IV; the key is derived with PBKDF2 from a fixed password and salt.
    fun decrypt(strToDecrypt: String): String? {
        try {
            val ivParameterSpec = IvParameterSpec(Base64.decode("ZlRqV25acjR0N3cheiVDKg==", Base64.DEFAULT))
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            val password = "YOUR_ENCRYPTION_PASSWORD".toCharArray()
            val salt = Base64.decode("OXokQyZGKUpATmNSZlVqWA==", Base64.DEFAULT)
            // With 10000 PBKDF2 iterations and a 256-bit length, this yields an AES-256 key, which
            // is recomputed on each call.
            val encoded = factory.generateSecret(PBEKeySpec(password, salt, 10000, 256)).encoded
            val secretKey = SecretKeySpec(encoded, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec)
            // Decoding with Base64.DEFAULT accepts the line breaks that encoding with the same
            // flag inserts.
            val decrypted = cipher.doFinal(Base64.decode(strToDecrypt, Base64.DEFAULT))
            return String(decrypted, Charsets.UTF_8)
        } catch (e: Exception) {
            // Malformed Base64 or a padding failure during decryption ends here and gives null.
            Timber.tag("EncryptionUtil").d(e, "Error while decrypting")
            return null
        }
    }

    fun encrypt(strToEncrypt: String): String? {
        try {
            val ivParameterSpec = IvParameterSpec(Base64.decode("ZlRqV25acjR0N3cheiVDKg==", Base64.DEFAULT))
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            val password = "YOUR_ENCRYPTION_PASSWORD".toCharArray()
            val salt = Base64.decode("OXokQyZGKUpATmNSZlVqWA==", Base64.DEFAULT)
            val encoded = factory.generateSecret(PBEKeySpec(password, salt, 10000, 256)).encoded
            val secretKey = SecretKeySpec(encoded, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec)
            val bytes = strToEncrypt.toByteArray(Charsets.UTF_8)
            // Default Base64 output wraps its lines and ends with a newline.
            return Base64.encodeToString(cipher.doFinal(bytes), Base64.DEFAULT)
        } catch (e: Exception) {
            Timber.tag("EncryptionUtil").d(e, "Error while encrypting")
            return null
        }
    }
}
