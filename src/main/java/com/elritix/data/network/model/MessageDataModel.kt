package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A page of messages. */
@JsonClass(generateAdapter = true)
data class MessageDataModel(
    @Json(name = "data") val data: List<MessageItemModel> = listOf(),
    @Json(name = "total") val total: Int = 0
)
