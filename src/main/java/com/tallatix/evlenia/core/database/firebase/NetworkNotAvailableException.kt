/*
 * Error signalling that no network connection is currently available.
 */
package com.tallatix.evlenia.core.database.firebase

class NetworkNotAvailableException : Exception("Network is not available")
