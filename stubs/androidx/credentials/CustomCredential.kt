// Stand-in for androidx.credentials' CustomCredential: a credential of a provider's own type.
package androidx.credentials

import android.os.Bundle

open class CustomCredential(type: String, data: Bundle) : Credential(type, data)
