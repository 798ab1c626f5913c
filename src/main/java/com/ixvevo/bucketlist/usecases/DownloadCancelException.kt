/*
 * Exception type for a download that was cancelled; the message defaults to empty.
 */
package com.ixvevo.bucketlist.usecases

class DownloadCancelException(message: String = "") : Exception(message)
