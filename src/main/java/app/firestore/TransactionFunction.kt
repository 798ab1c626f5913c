/*
 * Adapts a Kotlin lambda to WriteBatch.Function, so runBatch can hand it the batch to fill.
 */
package app.firestore

import com.google.firebase.firestore.WriteBatch

class TransactionFunction constructor(private val callback: (WriteBatch) -> Unit) :
    WriteBatch.Function {

    override fun apply(batch: WriteBatch) {
        callback.invoke(batch)
    }
}
