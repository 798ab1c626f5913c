// Stand-in for androidx.credentials' ClearCredentialStateRequest: asks to forget the signed-in credential.
package androidx.credentials

class ClearCredentialStateRequest
