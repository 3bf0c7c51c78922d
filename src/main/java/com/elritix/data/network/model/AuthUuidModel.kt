package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A sign-in by device id. */
@JsonClass(generateAdapter = true)
data class AuthUuidModel(
    @Json(name = "uuid") val uuid: String = "",
    @Json(name = "api_version") val apiVersion: Long = 0,
    @Json(name = "auth_token") val authToken: String = ""
)
