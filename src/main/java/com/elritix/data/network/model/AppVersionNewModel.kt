package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The newest app version. */
@JsonClass(generateAdapter = true)
data class AppVersionNewModel(
    @Json(name = "version") val version: String = "",
    @Json(name = "url") val url: String = "",
    @Json(name = "desc") val desc: String = "",
    @Json(name = "force") val force: Int = 0
)
