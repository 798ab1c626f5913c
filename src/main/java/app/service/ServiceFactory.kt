package app.service

import android.content.Context
import restore.credential.RestoreCredentialClient

/**
 * Single factory point for creating the shared [RestoreCredentialApi] implementation.
 */
object ServiceFactory {

    /**
     * JvmStatic lets Java callers use ServiceFactory.create(context) without going through
     * INSTANCE. Each call builds a new client, so callers that need one shared instance must keep
     * it themselves.
     */
    @JvmStatic
    fun create(context: Context): RestoreCredentialApi =
        RestoreCredentialClient(context)
}
