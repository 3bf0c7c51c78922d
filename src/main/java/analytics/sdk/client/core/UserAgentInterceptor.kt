package analytics.sdk.client.core

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every analytics request with the given User-Agent.
 */
class UserAgentInterceptor(private val userAgent: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
