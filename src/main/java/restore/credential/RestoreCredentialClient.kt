/*
 * Gives access to a Play services restore-credential service through the GoogleApi machinery,
 * exposing a get and a clear operation as Tasks. Each operation builds a TaskApiCall and hands it
 * to doRead; when a connection is ready, its lambda passes the connected
 * RestoreCredentialGmsClient and a TaskCompletionSource to a companion helper. That helper wraps
 * the source in a binder callback stub and calls the remote service. The stub later completes the
 * Task with the result, or with an ApiException taken from the returned Status. The companion's
 * API object, built from CLIENT_BUILDER and CLIENT_KEY, tells GoogleApi how to create the client.
 */
package restore.credential

import android.content.Context
import android.os.Looper
import app.service.RestoreCredentialApi
import com.google.android.gms.auth.blockstore.restorecredential.ClearRestoreCredentialRequest
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialRequest
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialResponse
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.api.internal.TaskApiCall
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.internal.auth_blockstore.zzab
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class RestoreCredentialClient(context: Context) : GoogleApi<Api.ApiOptions.NoOptions>(
  context,
  API,
  Api.ApiOptions.NO_OPTIONS,
  GoogleApi.Settings.DEFAULT_SETTINGS
), RestoreCredentialApi {

  /**
   * Bridges the clear callback into the Task: a successful Status sets the Boolean flag as the
   * result, and any other Status fails the Task with an ApiException.
   */
  private class StatusCallback(private val source: TaskCompletionSource<Boolean>) : ClearRestoreCredentialCallback.Stub() {
    override fun onClearRestoreCredential(status: Status, flag: Boolean) {
      TaskUtil.setResultOrApiException(status, flag, source)
    }
  }

  /**
   * Same bridge for the get callback, passing the response through on success.
   */
  private class CredentialCallback(private val source: TaskCompletionSource<GetRestoreCredentialResponse>) : GetRestoreCredentialCallback.Stub() {
    override fun onGetRestoreCredential(status: Status, p2: GetRestoreCredentialResponse) {
      TaskUtil.setResultOrApiException(status, p2, source)
    }
  }

  override fun getCredential(request: GetRestoreCredentialRequest): Task<GetRestoreCredentialResponse> {
    return doRead(
      TaskApiCall.builder<RestoreCredentialGmsClient, GetRestoreCredentialResponse>()
        .setFeatures(zzab.zzk)
        .run {
          // Runs once GoogleApi has a connected client; the Task returned by doRead completes only
          // when the callback fires.
          client: RestoreCredentialGmsClient, source: TaskCompletionSource<GetRestoreCredentialResponse> -> getRemote(request, client, source)
        }
        .setMethodKey(1695)
        .build()
    )
  }

  override fun clearCredential(request: ClearRestoreCredentialRequest): Task<Boolean> {
    return doRead(
      TaskApiCall.builder<RestoreCredentialGmsClient, Boolean>()
        .setFeatures(zzab.zzi)
        .run {
          client: RestoreCredentialGmsClient, source: TaskCompletionSource<Boolean> -> clearRemote(request, client, source)
        }
        .setMethodKey(1694)
        .build()
    )
  }

  companion object {
    /**
     * Key under which GoogleApi stores and looks up the built client for this API.
     */
    private val CLIENT_KEY = Api.ClientKey<RestoreCredentialGmsClient>()
    private val CLIENT_BUILDER = object : Api.AbstractClientBuilder<RestoreCredentialGmsClient, Api.ApiOptions.NoOptions>() {
      override fun buildClient(
        context: Context,
        looper: Looper,
        commonSettings: ClientSettings,
        apiOptions: Api.ApiOptions.NoOptions,
        connectedListener: ConnectionCallbacks,
        connectionFailedListener: OnConnectionFailedListener
      ): RestoreCredentialGmsClient {
        return RestoreCredentialGmsClient(context, looper, commonSettings, connectedListener, connectionFailedListener)
      }
    }
    /**
     * Declared after CLIENT_BUILDER and CLIENT_KEY because companion properties initialize in
     * order; placed first, it would receive them as null.
     */
    private val API = Api<Api.ApiOptions.NoOptions>(
      "RestoreCredential.API",
      CLIENT_BUILDER,
      CLIENT_KEY
    )

    private fun getRemote(
      request: GetRestoreCredentialRequest,
      client: RestoreCredentialGmsClient,
      source: TaskCompletionSource<GetRestoreCredentialResponse>
    ) {
      val callback = CredentialCallback(source)
      // Nothing is returned here; the result reaches source only through the callback.
      client.service.getRestoreCredential(request, callback)
    }

    private fun clearRemote(
      request: ClearRestoreCredentialRequest,
      client: RestoreCredentialGmsClient,
      source: TaskCompletionSource<Boolean>
    ) {
      val callback = StatusCallback(source)
      client.service.clearRestoreCredential(request, callback)
    }
  }
}
