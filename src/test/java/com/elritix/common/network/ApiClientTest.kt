/*
 * Saves reading preferences through the app's ApiClient to a local BackendServer and resolves the
 * result with ExceptionTransform.SingleErrorResolver. The three tests cover a valid token, a token
 * the server refuses, and a closed server. Each test sets its token on the header interceptor
 * before making the call.
 */
package com.elritix.common.network

import com.elritix.common.exception.ResolvedErrorException
import com.elritix.common.network.model.MessageModel
import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.preference.network.model.ReadingPrefersModel
import com.elritix.data.network.request.ReadPrefersModel
import config.ApiConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sc.ApiService
import server.BackendServer

/** The app's API client reaching the backend stand-in over HTTP. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiClientTest {
    private val server = BackendServer()
    private val client = ApiClient(ApiConfig.apiUrl)
    private val api = client.create(ApiService::class.java)

    @After
    fun stop() = server.close()

    @Test
    fun savedReadingPrefersComeBackChecked() {
        client.mHeaderInterceptor.value.token = server.user.token
        // Ids 2 and 3 are sent. The answer lists four preferences with only the second and third
        // selected, and the server stores the same set.
        val result: ReadingPrefersModel = api.saveUserReadingPrefers(ReadPrefersModel(intArrayOf(2, 3)))
            .compose(ExceptionTransform.SingleErrorResolver()).blockingGet()
        assertEquals(listOf(false, true, true, false), result.prefers.map { it.selected })
        assertEquals(sortedSetOf(2, 3), server.user.readingPrefers)
    }

    @Test
    fun expiredLoginResolvesToServerCodeAndNotifies() {
        client.mHeaderInterceptor.value.token = "stale"
        val expired = mutableListOf<MessageModel>()
        // Collects the expired-login messages the resolver reports. The registration is disposed
        // right after the call.
        val callback = ExceptionTransform.registerExpiredCallback { expired.add(it) }
        val error = api.saveUserReadingPrefers(ReadPrefersModel(intArrayOf(1)))
            .compose(ExceptionTransform.SingleErrorResolver()).materialize().blockingGet().error as ResolvedErrorException
        callback.dispose()
        // The refusal resolves to code 5003 with exCode 401 and is reported once to the callback.
        // The refused save leaves the stored preferences empty.
        assertEquals(listOf(5003, 401), listOf(error.code, error.exCode))
        assertEquals(listOf(5003), expired.map { it.code })
        assertEquals(emptySet<Int>(), server.user.readingPrefers)
    }

    @Test
    fun unreachableServerResolvesToConnectionError() {
        client.mHeaderInterceptor.value.token = server.user.token
        // The server is closed before the call, so the connection fails. The resolver maps that
        // failure to -1 for both code and exCode.
        server.close()
        val error = api.saveUserReadingPrefers(ReadPrefersModel(intArrayOf(1)))
            .compose(ExceptionTransform.SingleErrorResolver()).materialize().blockingGet().error as ResolvedErrorException
        assertEquals(listOf(-1, -1), listOf(error.code, error.exCode))
    }
}
