/*
 * Sends asynchronous GET requests that carry a fixed set of app and device headers read from
 * AppInfo, and hands the response or failure to the caller's OkHttp Callback.
 */
package com.elritix.compontent.jsbridge.offline.net

import config.AppInfo
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

class HttpClient {

    /**
     * Built on the first get call, then reused by every later request from this instance.
     */
    private val okClient = lazy { OkHttpClient() }

    fun get(url: String, callback: Callback) {
        val request = Request.Builder().apply {
            url(url)
            //添加默认头部
            addHeader("Accept", "application/vnd.api.v1.0+json; charset: utf-8")
            addHeader("User-Agent", AppInfo.userAgent)
            addHeader("X-App-Version", AppInfo.appVersion)
            addHeader("X-App-Fc", AppInfo.fc)
            addHeader("Device-Uuid", AppInfo.deviceId)
            addHeader("Accept-Language", AppInfo.language)
            addHeader("X-TIMEZONE", AppInfo.timezone)
            addHeader("X-OPERATOR", AppInfo.operatorInfo)
        }.build()
        okClient.value.newCall(request).enqueue(callback)
    }
}
