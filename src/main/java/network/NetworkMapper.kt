/*
 * Converts between netcore and OkHttp types: requests copy URL, method, body bytes and headers;
 * responses keep code, timestamps, headers, body source and the raw response.
 */
package network

import netcore.NetworkHeaders
import netcore.NetworkRequest
import netcore.NetworkResponse
import netcore.readByteString
import netcore.toNetworkBody
import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

public fun Response.toNetworkResponse(): NetworkResponse {
  return createNetworkResponse(this)
}

public suspend fun NetworkRequest.toRequest(): Request {
  return buildRequestInternal(this)
}

private fun NetworkHeaders.toOkHttpHeaders(): Headers {
  val headerBuilder = Headers.Builder()
  // Each value of a multi-valued header gets its own add, so repeated headers survive.
  for ((key, values) in headers()) {
    for (value in values) {
      headerBuilder.add(key, value)
    }
  }
  return headerBuilder.build()
}

private fun Headers.toHeaderMap(): NetworkHeaders {
  val headerBuilder = NetworkHeaders.Builder()
  // Headers yields one name-value pair per occurrence, so duplicates are added separately.
  for ((name, value) in this) {
    headerBuilder.add(name, value)
  }
  return headerBuilder.build()
}

private fun createNetworkResponse(response: Response) = NetworkResponse(
  code = response.code,
  sentRequestAtMillis = response.sentRequestAtMillis,
  receivedResponseAtMillis = response.receivedResponseAtMillis,
  headers = response.headers.toHeaderMap(),
  body = response.body?.source()?.toNetworkBody(),
  raw = response
)

private suspend fun buildRequestInternal(request: NetworkRequest): Request {
  val builder = Request.Builder()
  builder.url(request.url())

  // The body is read fully into a ByteString; OkHttp's method() throws if GET or HEAD gets a body,
  // or POST or PUT lacks one.
  builder.method(
    method = request.method(),
    body = request.body()?.readByteString()?.toRequestBody()
  )

  builder.headers(request.headers().toOkHttpHeaders())

  return builder.build()
}
