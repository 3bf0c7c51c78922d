package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One message to the user. */
@JsonClass(generateAdapter = true)
data class MessageItemModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "content") val content: String = "",
    @Json(name = "time") val time: Long = 0,
    @Json(name = "read") val read: Int = 0
)
