/*
 * Generic exception with a fixed message for failures lacking a specific type.
 */
package com.tallatix.evlenia.core.exceptions

class UnexpectedException : Exception("Unexpected error")
