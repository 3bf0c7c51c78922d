package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One reader in a book's reward ranking. */
@JsonClass(generateAdapter = true)
data class RewardUserModel(
    @Json(name = "user_id") val a: Int = 0,
    @Json(name = "nick") val b: String = "",
    @Json(name = "avatar") val c: String = "",
    @Json(name = "coin") val d: Int = 0
)
