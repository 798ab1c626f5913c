/*
 * Reads, writes and searches user documents in the top-level "users" Firestore collection,
 * converting between FbUserProfile and the User model. Writes always target the document named by
 * currentUserId, while getUserProfile and searchUsers accept any id or query. The update, set and
 * get methods log and rethrow failures, whereas searchUsers logs and returns an empty list. The
 * private String checks choose the single field a search query is matched against.
 */
package app.firestore

import android.util.Patterns
import logging.AppLogger
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.tallatix.evlenia.core.database.firebase.entity.FbUserProfile
import com.tallatix.evlenia.core.exceptions.NoFirebaseTokenException
import com.tallatix.evlenia.core.models.User
import app.network.NetworkManager

class FirestoreUserProfileSource(
    firebaseFirestore: FirebaseFirestore,
    firebaseAuth: FirebaseAuth,
    networkManager: NetworkManager
) : BaseFirestoreRepository(firebaseFirestore, firebaseAuth, networkManager) {

    companion object {}

    /**
     * An empty string returns false before the matcher runs; otherwise matches() requires the
     * whole string to fit the e-mail pattern, not just a part of it.
     */
    private fun String.isEmail(): Boolean {
        if (isEmpty()) return false
        return Patterns.EMAIL_ADDRESS.matcher(this).matches()
    }

    /**
     * Same rule as isEmail, using the platform phone pattern on the whole string.
     */
    private fun String.isPhone(): Boolean {
        if (isEmpty()) return false
        return Patterns.PHONE.matcher(this).matches()
    }

    suspend fun updateFirebaseToken(token: String) {
        // Checked outside the try block, so this exception reaches the caller without being logged
        // here.
        if (token.isEmpty())
            throw NoFirebaseTokenException()
        try {
            updateDocument(
                firestore.collection("users"),
                currentUserId,
                mapOf("token" to token)
            )
            AppLogger.tag("FirestoreUserProfile").i("Add or update user firebase token success")
        } catch (exception: Exception) {
            // Logged at debug level, unlike the read and set failures, which are logged as errors.
            AppLogger.tag("FirestoreUserProfile")
                .d(exception, "Add or update user firebase token failed")
            throw exception
        }
    }

    suspend fun updateProfilePhoto(photoUrl: String) {
        try {
            updateDocument(
                firestore.collection("users"),
                currentUserId,
                mapOf("profileImage" to photoUrl)
            )
            AppLogger.tag("FirestoreUserProfile").i("Add or update user profile photo success")
        } catch (exception: Exception) {
            AppLogger.tag("FirestoreUserProfile")
                .d(exception, "Add or update user profile photo failed")
            throw exception
        }
    }

    suspend fun getUserProfile(userId: String): User? {
        return try {
            val document = getDocument(firestore.collection("users"), userId)
            val profile =
                document?.toObject(FbUserProfile::class.java)?.convertToEntity()
            AppLogger.tag("FirestoreUserProfile")
                .i("Get user profile success: $userId - $profile")
            profile
        } catch (e: Exception) {
            AppLogger.tag("FirestoreUserProfile").e("Get user profile failed: ${e.message}")
            throw e
        }
    }

    suspend fun searchUsers(query: String): List<User> {
        return try {
            val users = firestore.collection("users")
            // Match by e-mail, then phone number (normalized with a leading "+"), else by id
            val entries = when {
                // E-mail is tested first, so a query fitting both patterns is searched as an
                // e-mail.
                query.isEmail() -> users.whereEqualTo(
                    "email",
                    query
                )

                query.isPhone() -> users.whereEqualTo(
                    "phoneNumber",
                    if (!query.startsWith("+")) "+$query" else query
                )

                else -> users.whereEqualTo("id", query)
            }

            // A null result from getDocuments becomes an empty list; otherwise each profile is
            // converted to a User.
            val result =
                getDocuments(entries)?.toObjects(FbUserProfile::class.java)
                    ?.map { p -> p.convertToEntity() } ?: emptyList()
            AppLogger.tag("FirestoreUserProfile").i("Search users success: ${result.size}")
            result
        } catch (e: Exception) {
            AppLogger.tag("FirestoreUserProfile").e("Search users failed: ${e.message}")
            emptyList()
        }
    }

    suspend fun setUserProfile(user: User) {
        try {
            // The document id comes from currentUserId, not from the passed user, so this always
            // writes the signed-in user's document.
            setDocument(firestore.collection("users"), currentUserId, user)
            AppLogger.tag("FirestoreUserProfile").i("Set user profile success: $user")
        } catch (e: Exception) {
            AppLogger.tag("FirestoreUserProfile").e("Set user profile failed: ${e.message}")
            throw e
        }
    }
}
