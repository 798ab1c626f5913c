package com.ixvevo.bucketlist.logger

import timber.log.Timber

/**
 * Users interaction JAVA singleton wrapper
 */
object UserInteractions {

    /**
     * Log when the user action done on certain screen
     * @param tag the log screen name
     * @param viewName view name
     */
    @JvmStatic
    fun logClick(tag: String, viewName: String){
        // This goes through Timber rather than EvleniaLogger, so it only reaches the file if a
        // Timber tree forwards to it.
        Timber.tag(tag).i("Click on $viewName")
    }

}
