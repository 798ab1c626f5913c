/*
 * Exception signalling that no Firebase token could be obtained.
 */
package com.tallatix.evlenia.core.exceptions

class NoFirebaseTokenException : Exception("No firebase token available")
