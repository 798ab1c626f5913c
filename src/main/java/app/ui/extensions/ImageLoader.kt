/*
 * Loads images into ImageViews through Coil, with one ImageLoader that is built on first use and
 * shared by every call. The loader has a memory cache limited to a quarter of the memory Coil
 * treats as available and a disk cache under the app's files directory. Both public functions
 * enqueue an asynchronous request that enables both caches, shows defaultImage while loading and
 * on error, and targets the given view. loadImageWithCallbacks also rounds the image and can
 * report success.
 */
package app.ui.extensions

import android.content.Context
import android.widget.ImageView
import app.res.DEFAULT_PLACEHOLDER
import coil3.ImageLoader
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import coil3.request.CachePolicy
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.crossfade
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import coil3.request.transformations
import coil3.transform.RoundedCornersTransformation
import okio.Path.Companion.toPath

/**
 * Top-level, so it lives as long as the process; once built, it keeps whatever the first caller's
 * context supplied.
 */
private var imageLoader: ImageLoader? = null

private fun getImageLoader(context: Context): ImageLoader {
    // Only the first call builds the loader; later calls ignore their context and get the same
    // instance back.
    if (imageLoader == null) {
        imageLoader = ImageLoader.Builder(context)
            .memoryCache { createMemoryCache(context) }
            .diskCache { createDiskCache(context) }
            .crossfade(true)
            .build()
    }

    return imageLoader!!
}

private fun createMemoryCache(context: Context): MemoryCache {
    // 0.25 means a quarter of the memory Coil works out as available to the app.
    return MemoryCache.Builder()
        .maxSizePercent(context, 0.25)
        .build()
}

private fun createDiskCache(context: Context): DiskCache {
    // 512L * 1024 * 1024 = 536,870,912 bytes, and the L keeps the product a Long; filesDir, unlike
    // cacheDir, is not cleared by the system under low storage.
    return DiskCache.Builder()
        .directory(
            context.filesDir.resolve("image_cache").path.toPath()
        )
        .maxSizeBytes(512L * 1024 * 1024)
        .build()
}

/**
 * value goes straight to Coil's data(), so any type Coil can map, such as a URL, File or resource
 * id, is accepted; enqueue returns at once.
 */
fun loadImage(img: ImageView, value: Any, defaultImage: Int = DEFAULT_PLACEHOLDER) {
    val loader = getImageLoader(img.context)
        loader.enqueue(
            ImageRequest.Builder(img.context)
                .data(value).let { builder ->
                    builder.memoryCachePolicy(CachePolicy.ENABLED)
                    builder.diskCachePolicy(CachePolicy.ENABLED)
                    builder.placeholder(defaultImage)
                    builder.error(defaultImage)
                    builder
                }
                .target(img)
                .build()
        )
}

/**
 * A cornerRadius of 1000 by default is applied through RoundedCornersTransformation. The callback
 * fires only on success; the other outcomes never call it.
 */
fun loadImageWithCallbacks(
    img: ImageView,
    value: Any,
    defaultImage: Int = DEFAULT_PLACEHOLDER,
    cornerRadius: Int = 1000,
    callback: (() -> Unit)? = null
) {
    // Uses the same loader and caches as loadImage.
    val loader = getImageLoader(img.context)
    loader.enqueue(
        ImageRequest.Builder(img.context)
            .data(value).let { builder ->
                builder.memoryCachePolicy(CachePolicy.ENABLED)
                builder.diskCachePolicy(CachePolicy.ENABLED)
                builder.error(defaultImage)
                builder.placeholder(defaultImage)
                // Rounds the decoded image itself, in pixels, before it reaches the view.
                builder.transformations(RoundedCornersTransformation(cornerRadius.toFloat()))
                builder.listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) {}

                    // The ?. skips the call when no callback was passed.
                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        callback?.invoke()
                    }

                    override fun onError(request: ImageRequest, result: ErrorResult) {}

                    override fun onCancel(request: ImageRequest) {}
                })
                builder
            }
            .target(img)
            .build()
    )
}
