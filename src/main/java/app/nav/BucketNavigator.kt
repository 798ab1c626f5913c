package app.nav

import android.app.Activity
import android.content.Context
import android.content.Intent

object BucketNavigator {
    fun Activity.openShareBucket(uuid: String, title: String, description: String?, image: String?) {
        val intent = shareBucketIntent(this, uuid, title, description, image)
        startActivity(intent)
    }

    fun Activity.openBucket(uuid: String, showAuthor: Boolean = false, buckets: List<String>, isPremium: Boolean, viewOnly: Boolean = false) {
        val intent = bucketIntent(uuid, showAuthor, buckets, isPremium, viewOnly)
        startActivity(intent)
    }

    fun Activity.openAddBucket(uuid: String = "", categoryId: String = "") {
        val intent = addBucketIntent(this, uuid, categoryId)
        startActivity(intent)
    }

    fun Activity.openUnsplash(query: String = "", requestCode: Int) {
        val intent = unsplashIntent(query)
        // The caller receives the result in onActivityResult matched by requestCode; the query is
        // sent under the photo-ids key.
        startActivityForResult(intent, requestCode)
    }
    
    // Intent builders
    private fun shareBucketIntent(context: Context, uuid: String, title: String, description: String?, image: String?): Intent {
        // A null description or image becomes an empty parameter rather than being left out, so
        // the link always carries all four keys.
        val uri = buildUri("app://evlenia.app/share-bucket", mapOf(
            "bucket-uuid" to uuid,
            "bucket-title" to title,
            "bucket-description" to (description ?: ""),
            "bucket-image" to (image ?: "")
        ))
        val intent = Intent().setData(uri)
        intent.bindToHandler(context)
        return intent
    }

    private fun addBucketIntent(context: Context, uuid: String, categoryId: String): Intent {
        // With the default empty arguments both keys are still appended, as bucket-uuid= and
        // category-uuid=.
        val uri = buildUri("app://evlenia.app/add-bucket", mapOf(
            "bucket-uuid" to uuid,
            "category-uuid" to categoryId
        ))
        val intent = Intent().setData(uri)
        intent.bindToHandler(context)
        return intent
    }

    fun Context.bucketIntent(uuid: String, showAuthor: Boolean = false, buckets: List<String> = emptyList(), isPremium: Boolean, viewOnly: Boolean): Intent {
        // Duplicates are dropped keeping first-seen order, then the ids are joined with '#': [a,
        // b, a] is sent as "a#b". appendQueryParameter percent-encodes the '#', and fromIntent
        // splits on it after decoding, so an id that itself contains '#' comes back as two
        // entries.
        val distinctBuckets = buckets.distinct()
        val uri = buildUri("app://evlenia.app/bucket", mapOf(
            "bucket-uuid" to uuid,
            "show-author" to showAuthor.toString(),
            "buckets" to distinctBuckets.joinToString("#"),
            "is_premium" to isPremium.toString(),
            "view_only" to viewOnly.toString()
        ))
        val intent = Intent().setData(uri)
        intent.bindToHandler(this)
        return intent
    }

    fun Context.searchLocationIntent(): Intent {
        val uri = buildUri("app://evlenia.app/search-location")
        val intent = Intent().setData(uri)
        intent.bindToHandler(this)
        return intent
    }

    fun Context.todoListIntent(uuid: String, todoItems: String = ""): Intent {
        val uri = buildUri("app://evlenia.app/todolist", mapOf(
            "bucket-uuid" to uuid,
            "todo-list" to todoItems
        ))
        val intent = Intent().setData(uri)
        intent.bindToHandler(this)
        return intent
    }

    fun Context.unsplashIntent(query: String): Intent {
        val uri = buildUri("app://evlenia.app/unsplash", mapOf("photo-ids" to query))
        val intent = Intent().setData(uri)
        intent.bindToHandler(this)
        return intent
    }

    data class BucketDetailsArgs(
        val uuid: String,
        val showAuthor: Boolean,
        val viewOnly: Boolean,
        val buckets: List<String>
    ) {
        companion object {
            /**
             * A missing URI or parameter falls back to empty or false instead of failing.
             */
            fun fromIntent(intent: Intent) : BucketDetailsArgs {
                val data = intent.data
                val uuid = data?.getQueryParameterOrEmpty("bucket-uuid") ?: ""
                // show-author reads false only when it is missing, "false" or "0"; bucketIntent
                // writes "true" or "false".
                val showAuthor = data?.getBooleanQueryParameter("show-author", false) ?: false
                val viewOnly = data?.getBooleanQueryParameter("view_only", false) ?: false
                // An absent or empty buckets value splits into a one-element list holding an empty
                // string, not an empty list.
                val buckets = (data?.getQueryParameterOrEmpty("buckets") ?: "").split("#")
                return BucketDetailsArgs(
                    uuid = uuid,
                    showAuthor = showAuthor,
                    viewOnly = viewOnly,
                    buckets = buckets
                )
            }
        }
    }
}
