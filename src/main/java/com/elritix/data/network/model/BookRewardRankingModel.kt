package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A book's reward ranking. */
@JsonClass(generateAdapter = true)
data class BookRewardRankingModel(
    @Json(name = "data") val data: List<RewardUserModel> = listOf(),
    @Json(name = "total") val total: Int = 0
)
