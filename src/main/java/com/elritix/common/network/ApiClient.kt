/*
 * Builds one OkHttp client and one Retrofit instance for a base URL the first time create is
 * called, then hands out service implementations from it. Responses are converted with Moshi.
 * Calls are wrapped as RxJava 2 types that subscribe on the io scheduler.
 */
package com.elritix.common.network

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import io.reactivex.schedulers.Schedulers

class ApiClient constructor(private val url: String) {

    /**
     * Held as a Lazy so callers can reach the same HeaderInterceptor instance the client uses, for
     * example to set its token.
     */
    val mHeaderInterceptor = lazy { HeaderInterceptor() }

    private val debug = false

    private val httpClient: OkHttpClient by lazy {
        // Messages are only split into 1984-character chunks; nothing is printed
        val loggingInterceptor = HttpLoggingInterceptor(
            HttpLoggingInterceptor.Logger { message ->
                message.chunked(1984).forEach {

                }
            })
        loggingInterceptor.level = if (debug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // The header interceptor is added first, so the logging interceptor sees the request after
        // the headers have been added.
        OkHttpClient.Builder()
            .addInterceptor(mHeaderInterceptor.value)
            .addInterceptor(loggingInterceptor)
            .build()
    }

    private val retrofit: Retrofit by lazy {
        val moshi = Moshi.Builder().build()
        Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .client(httpClient)
            .build()
    }

    fun <T> create(clazz: Class<T>): T = retrofit.create(clazz)

}
