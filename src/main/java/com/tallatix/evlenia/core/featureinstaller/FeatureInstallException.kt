/*
 * Defines a closed set of feature-install failures. Each one is a singleton object with a fixed
 * message, so callers can match on them exhaustively with when.
 */
package com.tallatix.evlenia.core.featureinstaller

/**
 * Each case is an object, so every throw reuses one instance. Its stack trace is therefore the one
 * captured when that object was first created.
 */
sealed class FeatureInstallException(message: String) : Exception(message) {

    object ApiNotAvailable : FeatureInstallException("Api not available")
    object NetworkError : FeatureInstallException("Network error")
    object Unknown : FeatureInstallException("Unknown")
    object ActiveSessionsLimit : FeatureInstallException("Active sessions limit exceed")
    object AccessDenied : FeatureInstallException("Access denied")
    object ModuleUnavailable : FeatureInstallException("Module unavailable")
    object AppNotOwned : FeatureInstallException("App not owned")
    object InvalidRequest : FeatureInstallException("Invalid request")
    object SessionNotFound : FeatureInstallException("Session not found")
    object IncompatibleSession : FeatureInstallException("Incompatible with existing session")
    object InsufficientStorage : FeatureInstallException("Insufficient storage")
}
