package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Daily rewards. */
@JsonClass(generateAdapter = true)
data class RewardsModel(
    @Json(name = "data") val data: RewardModel = RewardModel()
)

/** The reward given today: id 0 when there was none; name, value and count of what was given. */
@JsonClass(generateAdapter = true)
data class RewardModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "value") val value: Int = 0,
    @Json(name = "count") val count: Int = 0
)
