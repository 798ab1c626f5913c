/*
 * Defines a suspending contract for adding an inspiration, reporting duplicates through its nested
 * exception.
 */
package com.tallatix.inspiration.usecase

import android.content.Context
import com.tallatix.evlenia.core.models.Inspiration

interface AddInspirationUseCase {
    /**
     * Kotlin does not force callers to catch this; the annotation only declares it for Java
     * callers.
     */
    @Throws(InspirationAlreadyAddedException::class)
    suspend fun addInspiration(
        context: Context,
        uiInspiration: Inspiration
    )

    class InspirationAlreadyAddedException : Exception("This item already exists in your bucket list")
}
