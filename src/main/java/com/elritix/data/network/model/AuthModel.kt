package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A sign-in's answer: the user and the token. */
@JsonClass(generateAdapter = true)
data class AuthModel(
    @Json(name = "user") val user: UserModel = UserModel(),
    @Json(name = "token") val token: String = "",
    @Json(name = "type") val type: Int = 0
)
