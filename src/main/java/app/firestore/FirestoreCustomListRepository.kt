/*
 * Stores shared custom lists in Firestore, with each list's document in the top-level
 * "custom-lists-root" collection and, under each user, a "custom-lists" subcollection of
 * FbUserCustomList entries that record which lists the user belongs to or is invited to.
 * Membership operations first load the list through getCustomList, check or edit its users and
 * admins arrays, write partial updates through updateCustomListDocument, and then add or delete
 * the matching per-user entry. Reading a user's lists starts from that user's entries and then
 * fetches the root documents in batches. Public operations log failures under the
 * "FirestoreCustomList" tag and rethrow the original exception.
 */
package app.firestore

import logging.AppLogger
import app.network.NetworkManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.tallatix.evlenia.core.database.firebase.AdminPermissionRequiredException
import com.tallatix.evlenia.core.database.firebase.FirestoreItemNotFound
import com.tallatix.evlenia.core.database.firebase.entity.FbCustomList
import com.tallatix.evlenia.core.database.firebase.entity.FbUserCustomList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FirestoreCustomListRepository(
    firebaseFirestore: FirebaseFirestore,
    firebaseAuth: FirebaseAuth,
    networkManager: NetworkManager
) : BaseFirestoreRepository(firebaseFirestore, firebaseAuth, networkManager) {

    /**
     * Loads the list by uuid, so an unknown uuid surfaces as FirestoreItemNotFound from
     * getCustomList. It appends the current user to users, after dropping null entries, and saves
     * through saveCustomList, which leaves the stored buckets untouched.
     */
    suspend fun acceptInvitation(uuid: String): FbCustomList {
        try {
            val existingCustomList = getCustomList(uuid).let {
                val members = it.users.filterNotNull().toMutableList()
                members.add(currentUserId)
                // The returned object keeps this timestamp, but saveCustomList replaces
                // modifiedDate with its own timestamp taken moments later, so the stored value can
                // differ by a few milliseconds.
                it.copy(users = members, modifiedDate = System.currentTimeMillis())
            }
            saveCustomList(existingCustomList)
            AppLogger.tag("FirestoreCustomList").i("Accept invitation success: $existingCustomList")
            return existingCustomList
        } catch (e: Exception) {
            AppLogger.tag("FirestoreCustomList").e("Accept invitation failed: ${e.message}")
            throw e
        }
    }

    /**
     * Writes the whole list except buckets, which are only changed through updateBuckets or
     * removeUser. A save built from a stale copy therefore cannot overwrite bucket entries that
     * changed since that copy was loaded.
     */
    private suspend fun saveCustomList(customList: FbCustomList) {
        val dto = customList.toMap().toMutableMap()
        dto.remove("buckets")
        // This overrides whatever modifiedDate the caller put on customList, including the value
        // deleteCustomList passes in.
        dto["modifiedDate"] = System.currentTimeMillis()

        try {
            updateCustomListDocument(customList.uuid, dto)
        } catch (e: Exception) {
            AppLogger.tag("FirestoreCustomList").e("Update custom list failed: ${e.message}")
            throw e
        }
    }

    /**
     * Every partial write to a list's root document goes through here, addressed by the list uuid
     * as the document id.
     */
    private suspend fun updateCustomListDocument(uuid: String, data: Map<String, Any?>) {
        val customListCollection = firestore.collection("custom-lists-root")
        updateDocument(customListCollection, uuid, data)
    }

    /**
     * Makes two separate writes, the full list under custom-lists-root and then a bare
     * FbUserCustomList entry for the current user. If the second write fails, the root document
     * already exists and the exception is rethrown.
     */
    suspend fun addCustomList(customList: FbCustomList) {
        try {
            val customListCollection = firestore.collection("custom-lists-root")
            val userCustomListCollection = firestore.collection("users")
                .document(currentUserId).collection("custom-lists")

            setDocument(customListCollection, customList.uuid, customList)
            setDocument(
                userCustomListCollection,
                customList.uuid,
                FbUserCustomList(customList.uuid)
            )
            AppLogger.tag("FirestoreCustomList").i("Add custom list success: $customList")
        } catch (e: Exception) {
            AppLogger.tag("FirestoreCustomList").e("Add custom list failed: ${e.message}")
            throw e
        }
    }

    /**
     * Soft delete: the root document stays and is only marked isDeleted, and only the current
     * user's index entry is removed. Other members' entries are left in place.
     */
    suspend fun deleteCustomList(customList: FbCustomList, modifiedDate: Long) {
        try {
            saveCustomList(customList.copy(isDeleted = true, modifiedDate = modifiedDate))
            deleteUserCustomList(customList.uuid, currentUserId)
            AppLogger.tag("FirestoreCustomList").i("Delete custom list success: ${customList.uuid}")
        } catch (e: Exception) {
            AppLogger.tag("FirestoreCustomList").e("Delete custom list failed: ${e.message}")
            throw e
        }
    }

    /**
     * Finds the list with a query on the "uuid" field rather than by document id and takes the
     * first match. A null snapshot or an empty result throws FirestoreItemNotFound, which the
     * catch below logs and rethrows unchanged.
     */
    suspend fun getCustomList(uuid: String): FbCustomList {
        try {
            val customListCollection = firestore.collection("custom-lists-root")
            val snapshot = getDocuments(customListCollection
                .whereEqualTo("uuid", uuid))
            if (snapshot != null) {
                val returnResult = snapshot.toObjects(FbCustomList::class.java).firstOrNull()
                AppLogger.tag("FirestoreCustomList").i("Get custom list success: $returnResult")
                returnResult?.let {
                    return returnResult
                }
            }
            throw FirestoreItemNotFound(uuid)
        } catch (e: Exception) {
            AppLogger.tag("FirestoreCustomList").e("Get custom list $uuid failed: ${e.message}")
            throw e
        }
    }

    /**
     * Runs the lookup on the IO dispatcher for the signed-in user.
     */
    suspend fun getCurrentUserCustomLists(): List<FbCustomList> =
        withContext(Dispatchers.IO) { getCustomListsForUser(currentUserId) }

    suspend fun getCustomListsForUser(userId: String): List<FbCustomList> {
        try {
            val customListCollection = firestore.collection("users").document(userId)
                .collection("custom-lists")
            val customListUuids = getDocuments(customListCollection)
                ?.toObjects(FbUserCustomList::class.java)
                ?.map { it.uuid } ?: emptyList()

            // Returns early so that no whereIn query is built with an empty value list.
            if (customListUuids.isEmpty()) return emptyList()

            AppLogger.tag("FirestoreCustomList").i("Get custom lists from user: $customListUuids")

            // Splits the ids into batches of at most 10 values per whereIn query. For example, 23
            // ids produce three queries with 10, 10 and 3 values, and their results are
            // concatenated in order.
            val result = customListUuids.chunked(10).flatMap { chunk ->
                getDocuments(firestore.collection("custom-lists-root")
                    .whereIn("uuid", chunk))
                    ?.toObjects(FbCustomList::class.java) ?: emptyList()
            }.filter { it.uuid.isNotEmpty() }
            AppLogger.tag("FirestoreCustomList").i("Get custom lists success: ${result.map { it.uuid }} items")
            return result
        } catch (e: Exception) {
            AppLogger.tag("FirestoreCustomList").e("Get custom lists failed: ${e.message}")
            throw e
        }
    }

    /**
     * Only an admin of the list may invite another user. The invite is stored as an entry under
     * the invited user's custom-lists with status "pending", keyed by the list uuid.
     */
    @Throws(AdminPermissionRequiredException::class)
    suspend fun inviteUser(customListUuid: String, userId: String) {
        val customListCollection = firestore.collection("users")
            .document(userId).collection("custom-lists")
        try {
            val customList = getCustomList(customListUuid)
            if (!customList.admins.contains(currentUserId)) {
                throw AdminPermissionRequiredException()
            }
            setDocument(
                customListCollection,
                customListUuid,
                FbUserCustomList(customListUuid, "pending")
            )
        } catch (e: Exception) {
            AppLogger.tag("FirestoreCustomList").e("Invite user failed: ${e.message}")
            throw e
        }
    }

    suspend fun deleteUserCustomList(customListUuid: String, userId: String) {
        val customListCollection = firestore.collection("users")
            .document(userId).collection("custom-lists")
        deleteDocument(customListCollection, customListUuid)
    }

    /**
     * Allowed when the caller is an admin or is removing themselves. For example, a non-admin with
     * id u2 may remove u2 but not u3. The user is removed from admins, users and any bucket
     * entries assigned to them, and then their index entry is deleted.
     */
    suspend fun removeUser(customListUuid: String, userId: String): FbCustomList {
        try {
            val customList = getCustomList(customListUuid)

            val admins = customList.admins.filterNotNull().toMutableList()
            if (!admins.contains(currentUserId) && currentUserId != userId) {
                throw AdminPermissionRequiredException()
            }

            admins.remove(userId)
            val users = customList.users.filterNotNull().toMutableList()
            users.remove(userId)
            // Drop the bucket entries whose value is the removed user
            val buckets = customList.buckets.filter { it.value == userId }

            // Works on a mutable copy so the original map can still be iterated. For example,
            // {"a":"u1","b":"u2"} with u1 removed becomes {"b":"u2"}.
            val mapBuckets = customList.buckets.toMutableMap()
            buckets.forEach { (key, _) ->
                mapBuckets.remove(key)
            }

            updateCustomListDocument(
                customListUuid, mapOf(
                    "users" to users,
                    "admins" to admins,
                    "buckets" to mapBuckets
                )
            )
            deleteUserCustomList(customListUuid, userId)
            // The returned copy has the updated admins and users but still carries the original
            // buckets.
            return customList.copy(admins = admins, users = users)
        } catch (e: Exception) {
            AppLogger.tag("FirestoreCustomList").e("Remove user failed: ${e.message}")
            throw e
        }
    }

    /**
     * Replaces the whole buckets field and sets a fresh modifiedDate. Unlike the other writers, it
     * does not log errors itself.
     */
    suspend fun updateBuckets(customListUuid: String, buckets: Map<String, Any>) {
        val customListCollection = firestore.collection("custom-lists-root")
        updateDocument(
            customListCollection, customListUuid,
            mapOf(
                "buckets" to buckets,
                "modifiedDate" to System.currentTimeMillis()
            )
        )
    }

    /**
     * Only non-null arguments are written, so passing null for listName or featureImageId keeps
     * the stored value. modifiedDate is always written exactly as the caller passed it.
     */
    suspend fun updateElnoRen(
        uuid: String,
        listName: String?,
        featureImageId: String?,
        modifiedDate: Long
    ) {
        try {
            val data = mutableMapOf<String, Any?>()
            listName?.let {
                data["name"] = it
            }
            featureImageId?.let {
                data["featureImage"] = it
            }
            data["modifiedDate"] = modifiedDate
            updateCustomListDocument(uuid, data)
        } catch (e: Exception) {
            AppLogger.tag("FirestoreCustomList").e("Update custom list failed: ${e.message}")
            throw e
        }
    }

    companion object
}
