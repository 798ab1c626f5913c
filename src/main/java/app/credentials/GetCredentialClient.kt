/*
 * Google API client for CredentialApi that turns a credential request into a Task. getCredential
 * schedules a read call, and its run step sends the request to the remote service with a callback
 * tied to the task's completion source. The Task completes only when the service answers through
 * that callback, not when this method returns.
 */
package app.credentials

import android.content.Context
import cache.Cache
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.internal.TaskApiCall
import com.google.android.gms.identitycredentials.GetCredentialRequest
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import com.google.android.gms.internal.identity_credentials.zze
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class GetCredentialClient(
    context: Context
) : GoogleApi<Api.ApiOptions.NoOptions>(
    context,
    CredentialApi.getApi(),
    Api.ApiOptions.NO_OPTIONS,
    GoogleApi.Settings.DEFAULT_SETTINGS
), Cache {
    override fun getCredential(request: GetCredentialRequest): Task<PendingGetCredentialHandle> {
        // The builder declares the required features and a method key, and doRead queues the call
        // until the client is connected.
        return doRead(
            TaskApiCall.builder<CategoryRepository, PendingGetCredentialHandle>().setFeatures(zze.zza).run { client, src ->
                fetchCredential(request, client, src)
            }.setMethodKey(32701).build()
        )
    }

    private fun fetchCredential(
        request: GetCredentialRequest,
        client: CategoryRepository,
        taskSrc: TaskCompletionSource<PendingGetCredentialHandle>
    ) {
        // The callback keeps taskSrc so the service's reply, not this method, settles the Task.
        val callback = PendingGetCredentialCallback(taskSrc)
        client.service.getCredential(callback, request)
    }
}
