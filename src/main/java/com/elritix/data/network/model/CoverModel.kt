package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A picture's link. */
@JsonClass(generateAdapter = true)
data class CoverModel(
    @Json(name = "url") val url: String = ""
)
