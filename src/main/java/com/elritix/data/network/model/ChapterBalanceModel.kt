package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The user's balance after an unlock. */
@JsonClass(generateAdapter = true)
data class ChapterBalanceModel(
    @Json(name = "coin") val a: Int = 0,
    @Json(name = "bonus") val b: Int = 0,
    @Json(name = "dedicated_premium") val c: Int = 0
)
