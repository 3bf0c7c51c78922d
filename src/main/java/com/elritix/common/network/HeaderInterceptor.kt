/*
 * Rewrites every outgoing request with a lang query parameter and a fixed set of headers taken
 * from AppInfo and the stored token. It then uses the response's Date header to estimate how far
 * the local clock is from the server's clock.
 */
package com.elritix.common.network

import config.AppInfo
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    /**
     * Must be set before the first request, because the Authorization header uses token!!.
     */
    var token: String? = null
    /**
     * Local clock minus server clock, in whole seconds; it keeps its last value when Date is
     * missing or cannot be parsed.
     */
    var timeOffset: Long = 0

    override fun intercept(chain: Interceptor.Chain): Response {
        val originUrl = chain.request().url
        val urlBuilder1 = originUrl.newBuilder()
        urlBuilder1.addQueryParameter("lang", AppInfo.language)
        val newUrl = urlBuilder1.build()

        val newRequest = chain.request().newBuilder()
            .header("Accept", "application/vnd.api.v1.0+json; charset: utf-8")
            .header("User-Agent", AppInfo.userAgent)
            .header("X-App-Version", AppInfo.appVersion)
            .header("X-App-Fc", AppInfo.fc)
            .header("X-App-MediaSource", AppInfo.mediaSource)
            .header("X-App-BuildChannel", AppInfo.buildChannel)
            .header("Authorization", token!!)
            .header("Device-Uuid", AppInfo.deviceId)
            .header("Accept-Language", AppInfo.language)
            .header("X-TIMEZONE", AppInfo.timezone)
            .header("X-OPERATOR", AppInfo.operatorInfo)
            .url(newUrl)
            .build()

        val start = System.nanoTime()
        val originResponse = chain.proceed(newRequest)
        val end = System.nanoTime()
        val diff = TimeUnit.NANOSECONDS.toMillis(end - start)
        val date = originResponse.header("Date")
        if (date != null) {
            val formatter = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
            try {
                // Half the measured round trip is added to the server time. Example: Date
                // 12:00:00, a 400 ms round trip and a local clock of 12:00:05.200 give
                // 12:00:00.200, so the offset is 5.
                val time = formatter.parse(date).time + diff / 2
                timeOffset = (System.currentTimeMillis() - time) / 1000
            } catch (ignored: Exception) {
            }
        }

        return originResponse
    }
}
