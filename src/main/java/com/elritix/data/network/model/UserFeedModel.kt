package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One feedback the user sent. */
@JsonClass(generateAdapter = true)
data class UserFeedModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "content") val content: String = "",
    @Json(name = "time") val time: Long = 0,
    @Json(name = "reply") val reply: Int = 0,
    @Json(name = "images") val images: List<String> = emptyList()
)
