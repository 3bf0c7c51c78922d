package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A page of all activities. */
@JsonClass(generateAdapter = true)
data class ActAllListModel(
    @Json(name = "data") val data: List<ActOperationModel> = listOf(),
    @Json(name = "next_id") val nextId: Int = 0
)
