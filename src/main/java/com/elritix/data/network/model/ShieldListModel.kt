package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Users the reader has blocked. */
@JsonClass(generateAdapter = true)
data class ShieldListModel(
    @Json(name = "data") val data: List<Int> = listOf()
)
