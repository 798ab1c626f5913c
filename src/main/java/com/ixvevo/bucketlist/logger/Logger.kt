package com.ixvevo.bucketlist.logger

/**
 * Writes a tagged log line; EvleniaLogger is the app's implementation.
 */
interface Logger {
    /**
     * Both tag and message are nullable, so implementations must accept null.
     */
    fun log(tag: String?, message: String?)
}
