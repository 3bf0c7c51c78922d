package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One reader in a book's reward ranking. */
@JsonClass(generateAdapter = true)
data class RewardUserModel(
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "nick") val nick: String = "",
    @Json(name = "avatar") val avatar: String = "",
    @Json(name = "coin") val coin: Int = 0
)
