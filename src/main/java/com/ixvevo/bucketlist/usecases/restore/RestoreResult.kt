/*
 * Outcome of restoring one archive entry, plus optional error text.
 */
package com.ixvevo.bucketlist.usecases.restore

open class RestoreResult(val entry: String, val isSuccess: Boolean, val error: String? = null)
