/*
 * Error object signalling a custom list name left empty.
 */
package com.tallatix.evlenia.category.usecase

internal object InvalidCustomListName :
    Exception("Custom list name must not be empty")
