/*
 * Defines adding an inspiration, which returns the stored inspiration or throws
 * InspirationAlreadyAddedException.
 */
package com.tallatix.evlenia.dashboard.usecases

import android.content.Context
import com.tallatix.evlenia.core.models.Inspiration

interface AddInspirationUseCase {
    /**
     * This annotation lets Java callers see the checked exception.
     */
    @Throws(InspirationAlreadyAddedException::class)
    suspend fun addInspiration(
        context: Context,
        inspiration: Inspiration
    ): Inspiration

    class InspirationAlreadyAddedException : Exception("This item already exists in your bucket list")
}
