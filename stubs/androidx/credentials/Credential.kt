// Stand-in for androidx.credentials' Credential: a credential's type and its data.
package androidx.credentials

import android.os.Bundle

abstract class Credential(val type: String, val data: Bundle)
