package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One message in a feedback thread. */
@JsonClass(generateAdapter = true)
data class FeedDetailModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "content") val content: String = "",
    @Json(name = "time") val time: Long = 0,
    @Json(name = "is_reply") val isReply: Boolean = false
)
