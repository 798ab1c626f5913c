/*
 * Runs NetworkRequest objects through an OkHttp Call.Factory, awaiting the call and passing the
 * mapped response to a block.
 */
package network

import netcore.NetworkClient
import netcore.NetworkRequest
import netcore.NetworkResponse
import okhttp3.Call

@JvmInline
public value class CallFactoryNetworkClient(
  public val callFactory: Call.Factory
) : NetworkClient {

  override suspend fun <T> execute(
    request: NetworkRequest,
    block: suspend (NetworkResponse) -> T
  ): T {
    val call = callFactory.newCall(request.toRequest())
    val response = call.await()

    // use closes the response once block returns or throws, so the body can only be read inside
    // block.
    return response.use { block(it.toNetworkResponse()) }
  }
}
