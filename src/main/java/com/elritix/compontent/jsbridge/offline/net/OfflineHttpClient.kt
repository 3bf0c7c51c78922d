/*
 * Sends requests for the offline component, stamping each one with app, device, locale and
 * operator headers from AppInfo. An instance built from another OfflineHttpClient reuses that
 * instance's lazy holder. As a result, one OkHttpClient is created on the first fetch and shared
 * by every client in the chain.
 */
package com.elritix.compontent.jsbridge.offline.net

import config.AppInfo

import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

class OfflineHttpClient {

    // the lazily created OkHttpClient, shared with the client handed to the second constructor
    private val okClient: Any

    constructor() {
        // The OkHttpClient is built on the first fetch, not when this object is constructed.
        okClient = lazy {
            OkHttpClient()
        }
    }

    constructor(httpClient: OfflineHttpClient) {
        okClient = httpClient.okClient
    }

    fun fetch(url: String, callback: Callback) {
        val builder = Request.Builder()
        builder.url(url)
        builder.addHeader("Accept", "application/vnd.api.v1.0+json; charset: utf-8")
        builder.addHeader("User-Agent", AppInfo.userAgent)
        builder.addHeader("X-App-Version", AppInfo.appVersion)
        builder.addHeader("X-App-Fc", AppInfo.fc)
        builder.addHeader("Device-Uuid", AppInfo.deviceId)
        builder.addHeader("Accept-Language", AppInfo.language)
        builder.addHeader("X-TIMEZONE", AppInfo.timezone)
        builder.addHeader("X-OPERATOR", AppInfo.operatorInfo)
        val request = builder.build()

        @Suppress("UNCHECKED_CAST")
        val client = (okClient as Lazy<OkHttpClient>).value

        // enqueue runs the call asynchronously on OkHttp's dispatcher and reports the response or
        // failure to callback.
        client.newCall(request).enqueue(callback)
    }
}
