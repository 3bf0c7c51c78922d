package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The ads settings and their version. */
@JsonClass(generateAdapter = true)
data class AdsConfigModel(
    @Json(name = "version") val version: Long = 0
)
