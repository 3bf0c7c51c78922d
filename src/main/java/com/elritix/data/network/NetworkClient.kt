package com.elritix.data.network

import com.elritix.common.network.ApiClient
import com.elritix.common.network.NetworkApi

/** The backend as the repositories reach it: its API, and the token that every request carries. */
class NetworkClient(val client: ApiClient) {
    val api: NetworkApi = client.create(NetworkApi::class.java)

    fun updateToken(token: String) {
        client.mHeaderInterceptor.value.token = token
    }
}
