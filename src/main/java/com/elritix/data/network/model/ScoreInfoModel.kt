package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Score counts of a book. */
@JsonClass(generateAdapter = true)
data class ScoreInfoModel(
    @Json(name = "good") val a: Int = 0,
    @Json(name = "normal") val b: Int = 0,
    @Json(name = "bad") val c: Int = 0
)
