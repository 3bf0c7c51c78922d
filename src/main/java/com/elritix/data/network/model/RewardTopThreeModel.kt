package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A book's three top rewarding readers. */
@JsonClass(generateAdapter = true)
data class RewardTopThreeModel(
    @Json(name = "top") val top: List<RewardUserModel> = listOf(),
    @Json(name = "total") val total: Int = 0,
    @Json(name = "rank") val rank: Int = 0
)
