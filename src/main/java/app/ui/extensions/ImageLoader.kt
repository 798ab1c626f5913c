package app.ui.extensions

import B3.a_2
import G3.d_2
import android.content.Context
import android.widget.ImageView
import app.res.DEFAULT_PLACEHOLDER
import w3.r_2

private var imageLoader: r_2? = null

/**
 * Built on the first call and reused afterwards, so the context of that first caller configures
 * the caches.
 */
private fun getImageLoader(context: Context): r_2 {
    if (imageLoader == null) {
        imageLoader = L3.h_2.c(
            r_2.a_2(context)
                .h { createMemoryCache(context) }
                .f { createDiskCache(context) },
            true
        )
            .c()
    }

    return imageLoader!!
}

private fun createMemoryCache(context: Context): d_2 {
    // The fraction 0.25 is passed with the context when sizing the memory cache.
    return d_2.a_2()
        .c(context, 0.25)
        .b()
}

/**
 * The directory lives under filesDir, not cacheDir. The disk cache is capped at 512 × 1024 × 1024
 * = 536,870,912 bytes.
 */
private fun createDiskCache(context: Context): a_2 {
    return a_2.a_3()
        .b(
            oc.U_2.b.e(
                Mb.d_2.g(context.filesDir, "image_cache").path
            )
        )
        .c(512L * 1024 * 1024)
        .a()
}

fun loadImage(img: ImageView, value: Any, defaultImage: Int = DEFAULT_PLACEHOLDER) {
    val loader = getImageLoader(img.context)
        loader.d(
            L3.k_2.u(
                L3.f_2.a_2(img.context)
                    .c(value).let { builder ->
                        builder.e(L3.c_2.ENABLED)
                        builder.k(L3.c_2.ENABLED)
                        L3.k_2.e(builder, defaultImage)
                        L3.k_2.s(builder, defaultImage)
                        builder
                    },
                img
            ).a()
        )
}

/**
 * A cornerRadius of 1000 by default is applied through O3.a_2. The callback fires only from b().
 * a(), c() and d() are left empty, so the other outcomes never call it.
 */
fun loadImageWithCallbacks(
    img: ImageView,
    value: Any,
    defaultImage: Int = DEFAULT_PLACEHOLDER,
    cornerRadius: Int = 1000,
    callback: (() -> Unit)? = null
) {
    val loader = getImageLoader(img.context)
    loader.d(
        L3.k_2.u(
            L3.f_2.a_2(img.context)
                .c(value).let { builder ->
                    builder.e(L3.c_2.ENABLED)
                    builder.k(L3.c_2.ENABLED)
                    L3.k_2.s(builder, defaultImage)
                    L3.k_2.e(builder, defaultImage)
                    L3.h_2.j(builder, O3.a_2(cornerRadius))
                    builder.i(object : L3.f_2.d_2 {
                        override fun a(request: L3.f_2) {}

                        override fun b(request: L3.f_2, result: L3.t_2) {
                            callback?.invoke()
                        }

                        override fun c(request: L3.f_2, throwable: L3.e_2) {}

                        override fun d(request: L3.f_2) {}
                    })
                    builder
                },
            img
        ).a()
    )
}
