package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The user's balance after an unlock. */
@JsonClass(generateAdapter = true)
data class ChapterBalanceModel(
    @Json(name = "coin") val coin: Int = 0,
    @Json(name = "bonus") val bonus: Int = 0,
    @Json(name = "dedicated_premium") val dedicatedPremium: Int = 0
)
