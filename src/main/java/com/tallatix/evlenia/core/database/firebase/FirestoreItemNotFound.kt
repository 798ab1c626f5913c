/*
 * Error for a missing Firestore item, with its id in the message.
 */
package com.tallatix.evlenia.core.database.firebase

class FirestoreItemNotFound(
    private val id: String
) : Exception("Firestore item not found: $id")
