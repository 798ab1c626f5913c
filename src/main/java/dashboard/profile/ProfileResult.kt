/*
 * Failure outcomes of profile loading, carrying the thrown Exception.
 */
package dashboard.profile

sealed class ProfileResult {
    data class LoadProfileFailed(val error: Exception): ProfileResult()
}
