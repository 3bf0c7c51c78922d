package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The user's coins and bonus. */
@JsonClass(generateAdapter = true)
data class UserBalanceModel(
    @Json(name = "coin") val coin: Int = 0,
    @Json(name = "bonus") val bonus: Int = 0,
    @Json(name = "ip") val ip: Int = 0
)
