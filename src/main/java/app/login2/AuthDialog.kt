/*
 * Passes the action and parameters to DialogBase, then sets the dialog URL from buildUrl.
 */
package app.login2

import android.net.Uri
import android.os.Bundle

class AuthDialog : DialogBase {
    constructor(dialogAction: String, parameters: Bundle?) : super(
        dialogAction, parameters
    ) {
        // A null Bundle becomes an empty one before the URL is built.
        val bundle = parameters ?: Bundle()
        setUrl(buildUrl(dialogAction, bundle))
    }

    companion object {
        fun buildUrl(dialogAction: String, parameters: Bundle?): Uri {
            // "oauth" maps to oauth/authorize; any other action maps to com.facebook.x_2.w() +
            // "/dialog/" + the action.
            return if (dialogAction == "oauth") {
                UriUtils.buildUri(ServerEndpoints.getDialogAuthority(), "oauth/authorize", parameters)
            } else {
                UriUtils.buildUri(
                    ServerEndpoints.getDialogAuthority(),
                    com.facebook.x_2.w() + "/dialog/" + dialogAction,
                    parameters
                )
            }
        }
    }
}
