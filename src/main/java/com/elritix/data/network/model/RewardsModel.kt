package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Daily rewards. */
@JsonClass(generateAdapter = true)
data class RewardsModel(
    @Json(name = "data") val data: Int = 0
)
