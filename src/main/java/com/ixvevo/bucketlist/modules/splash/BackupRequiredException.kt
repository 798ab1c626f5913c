/*
 * Signals that migration stopped because no backup has been recorded yet.
 */
package com.ixvevo.bucketlist.modules.splash

class BackupRequiredException : Exception("Data backup required")
