/*
 * Pairs a nullable fid with a nullable authToken as an immutable value.
 */
package app.installation

data class FirebaseInstallationId(
    val fid: String?,
    val authToken: String?
)
