package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Score counts of a book. */
@JsonClass(generateAdapter = true)
data class ScoreInfoModel(
    @Json(name = "good") val good: Int = 0,
    @Json(name = "normal") val normal: Int = 0,
    @Json(name = "bad") val bad: Int = 0
)
