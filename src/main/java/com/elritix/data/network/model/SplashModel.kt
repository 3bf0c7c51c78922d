package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The splash screen's picture and the link it opens. */
@JsonClass(generateAdapter = true)
data class SplashModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "image") val image: String = "",
    @Json(name = "link") val link: String = "",
    @Json(name = "start_time") val startTime: Long = 0,
    @Json(name = "end_time") val endTime: Long = 0
)
