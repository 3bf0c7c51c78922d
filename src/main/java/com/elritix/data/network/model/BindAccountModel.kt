package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The sign-in accounts bound to the user. */
@JsonClass(generateAdapter = true)
data class BindAccountModel(
    @Json(name = "email") val email: String = "",
    @Json(name = "facebook") val facebook: String = "",
    @Json(name = "google") val google: String = "",
    @Json(name = "line") val line: String = ""
)
