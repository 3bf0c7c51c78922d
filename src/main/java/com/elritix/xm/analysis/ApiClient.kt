/*
 * Holds one lazily built OkHttp client that stamps requests with the analytics user agent and
 * carries a logging interceptor.
 */
package com.elritix.xm.analysis

import analytics.sdk.client.core.Analytics
import analytics.sdk.client.core.UserAgentInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object ApiClient {
    val client by lazy {
        OkHttpClient.Builder().addInterceptor(
            UserAgentInterceptor(
                Analytics.mUA
            )
        ).apply {
            val interceptor = HttpLoggingInterceptor()
            // At level NONE the logging interceptor writes nothing, so it has no visible effect
            // until the level is raised.
            interceptor.level = HttpLoggingInterceptor.Level.NONE
            addInterceptor(interceptor)
        }.build()
    }
}
