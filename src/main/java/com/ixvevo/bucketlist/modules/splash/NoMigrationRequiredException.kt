/*
 * Signals through the Completable that migration was skipped as unnecessary.
 */
package com.ixvevo.bucketlist.modules.splash

class NoMigrationRequiredException : Exception("No migration required")
