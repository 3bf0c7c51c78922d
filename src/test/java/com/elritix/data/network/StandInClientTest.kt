package com.elritix.data.network

import com.elritix.common.network.ApiClient
import config.ApiConfig
import org.junit.After
import server.BackendServer

/** Base of NetworkClient tests: the backend stand-in, and the client pointed at it with its user's token. */
abstract class StandInClientTest {
    protected val server = BackendServer()
    protected val network = NetworkClient(ApiClient(ApiConfig.apiUrl)).apply { updateToken(server.user.token) }

    @After
    fun stop() = server.close()
}
