package com.elritix.compontent.jsbridge.offline.net

import com.google.android.play.core.assetpacks.x0_2
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

class HttpClient {

    /**
     * Built on the first request, so creating an HttpClient costs nothing until get is called.
     */
    private val okClient = lazy { OkHttpClient() }

    fun get(url: String, callback: Callback) {
        val request = Request.Builder().apply {
            url(url)
            //添加默认头部
            addHeader("Accept", "application/vnd.api.v1.0+json; charset: utf-8")
            addHeader("User-Agent", x0_2.n)
            addHeader("X-App-Version", x0_2.p)
            addHeader("X-App-Fc", x0_2.o)
            addHeader("Device-Uuid", x0_2.q)
            addHeader("Accept-Language", x0_2.r)
            addHeader("X-TIMEZONE", x0_2.s)
            addHeader("X-OPERATOR", x0_2.t)
        }.build()
        // Asynchronous: the callback runs later on an OkHttp worker thread, not on the caller's
        // thread.
        okClient.value.newCall(request).enqueue(callback)
    }
}
