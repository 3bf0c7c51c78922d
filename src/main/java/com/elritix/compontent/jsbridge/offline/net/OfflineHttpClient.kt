package com.elritix.compontent.jsbridge.offline.net

import config.AppConfig

import dao.g

import okhttp3.Callback
import okhttp3.OkHttpClient

class OfflineHttpClient {

    // the lazily created OkHttpClient, or the client handed to the second constructor
    private val okClient: Any

    constructor() {
        // The OkHttpClient is built on the first fetch, not at construction.
        okClient = lazy {
            OkHttpClient()
        }
    }

    constructor(httpClient: OfflineHttpClient) {
        okClient = httpClient
    }

    fun fetch(url: String, callback: Callback) {
        val builder = g()
        builder.l(url)
        builder.a("Accept", "application/vnd.api.v1.0+json; charset: utf-8")
        builder.a("User-Agent", AppConfig.UA)
        builder.a("X-App-Version", AppConfig.APP_VERSION)
        builder.a("X-App-Fc", AppConfig.APP_FC)
        builder.a("Device-Uuid", AppConfig.DEVICE_ID)
        builder.a("Accept-Language", AppConfig.LANG)
        builder.a("X-TIMEZONE", AppConfig.TIMEZONE)
        builder.a("X-OPERATOR", AppConfig.OPERATOR_INFO)
        val request = builder.b()

        @Suppress("UNCHECKED_CAST")
        val client = (okClient as Lazy<OkHttpClient>).value

        // The call returns at once. OkHttp invokes the callback later on its own dispatcher
        // thread, not on the caller's thread.
        client.newCall(request).enqueue(callback)
    }
}
