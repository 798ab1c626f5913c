package app.firestore

import logging.AppLogger
import app.network.NetworkManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.WriteBatch
import com.tallatix.evlenia.core.database.firebase.entity.FbCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FirestoreCategoryRepository(
    firebaseFirestore: FirebaseFirestore,
    firebaseAuth: FirebaseAuth,
    networkManager: NetworkManager
) : BaseFirestoreRepository(firebaseFirestore, firebaseAuth, networkManager) {

    /**
     * Fetches all categories for the current user.
     * Excludes categories without valid IDs.
     *
     * @return List of FbCategory objects
     * @throws Exception if fetching fails
     */
    suspend fun fetchCategories(): List<FbCategory> = withContext(Dispatchers.IO) {
        try {
            // The path is scoped to the signed-in user, resolved when the call runs.
            val collection = firestore
                .collection("users")
                .document(currentUserId)
                .collection("categories")

            // A null result from getDocuments becomes an empty list, not an error. Entries with a
            // null or empty categoryId are dropped, so the logged count covers only the entries
            // returned.
            val categories = getDocuments(collection)?.toObjects(FbCategory::class.java)
                ?.filter { !it.categoryId.isNullOrEmpty() }
                ?: emptyList()
            AppLogger.tag("FirestoreCategories").i("Get categories success: ${categories.size} items")
            categories
        } catch (e: Exception) {
            AppLogger.tag("FirestoreCategories").e("Get categories failed: ${e.message}")
            // The failure is logged and rethrown, so callers still have to handle it.
            throw e
        }
    }

    /**
     * Fetches all categories for a specific user.
     * Excludes categories without valid IDs.
     *
     * @param userId The ID of the user whose categories to fetch
     * @return List of FbCategory objects
     * @throws Exception if fetching fails
     */
    suspend fun fetchCategoriesByUser(userId: String): List<FbCategory> = withContext(Dispatchers.IO) {
        val collection = firestore
            .collection("users")
            .document(userId)
            .collection("categories")

        // This path has no try/catch or logging, unlike fetchCategories. Failures reach the caller
        // unlogged. It reads any user's collection by the given userId, not only the signed-in
        // user's.
        getDocuments(collection)?.toObjects(FbCategory::class.java)
            ?.filter { !it.categoryId.isNullOrEmpty() }
            ?: emptyList()
    }

    /**
     * Fetches a single category by ID.
     *
     * @param categoryId The ID of the category to fetch
     * @param userId The ID of the user who owns the category
     * @return FbCategory if found
     * @throws Exception if category is not found or parsing fails
     */
    suspend fun fetchCategory(
        categoryId: String, 
        userId: String
    ): FbCategory = withContext(Dispatchers.IO) {
        val collection = firestore
            .collection("users")
            .document(userId)
            .collection("categories")

        // A null snapshot is reported as not found, naming the user/category path. A snapshot that
        // cannot be mapped to FbCategory raises a separate parse error.
        val snapshot = getDocument(collection, categoryId)
            ?: throw Exception("Category (${userId}/${categoryId}) not found.")

        snapshot.toObject(FbCategory::class.java)
            ?: throw Exception("Cannot parse the category result")
    }

    /**
     * Saves multiple categories to Firestore in a single write operation.
     *
     * @param categories List of FbCategory objects to save
     * @throws Exception if saving fails
     */
    suspend fun saveCategories(categories: List<FbCategory>) {
        withContext(Dispatchers.IO) {
            try {
                val collection = firestore
                    .collection("users")
                    .document(currentUserId)
                    .collection("categories")

                // All writes go through one runTransaction call. That way either every category is
                // written or the exception reaches the catch block.
                runTransaction { batch ->
                    writeCategories(categories, collection, batch)
                }
                AppLogger.tag("FirestoreCategories").i("Set categories success: ${categories.size} items")
            } catch (e: Exception) {
                AppLogger.tag("FirestoreCategories").e("Set categories failed: ${e.message}")
                throw e
            }
        }
    }

    /**
     * Adds a write for each category, keyed by its ID, to the given batch.
     *
     * @param categories List of categories to write
     * @param collection Reference to the categories collection
     * @param batch The batch to add operations to
     */
    private fun writeCategories(
        categories: List<FbCategory>,
        collection: CollectionReference,
        batch: WriteBatch
    ) {
        // Each category's ID is used as its document key, so two entries with the same categoryId
        // end up as one document, written by the later entry. The ID is not checked for null or
        // empty here.
        categories.forEach { category ->
            batch.set(collection.document(category.categoryId), category)
        }
    }

    /**
     * Saves a single category to Firestore.
     *
     * @param category The FbCategory object to save
     * @throws Exception if saving fails
     */
    suspend fun saveCategory(category: FbCategory) {
        withContext(Dispatchers.IO) {
            try {
                val collection = firestore
                    .collection("users")
                    .document(currentUserId)
                    .collection("categories")

                // The document is keyed by categoryId, so saving a category whose ID already
                // exists goes to that same document.
                setDocument(collection, category.categoryId, category)
                // This logs the whole category object, not just its ID.
                AppLogger.tag("FirestoreCategories").i("Set category success: $category")
            } catch (e: Exception) {
                AppLogger.tag("FirestoreCategories").e("Set category failed: ${e.message}")
                throw e
            }
        }
    }

    companion object
}
