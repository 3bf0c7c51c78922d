package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Monthly cards on offer and the cards the user holds. */
@JsonClass(generateAdapter = true)
data class MonthCardProductModel(
    @Json(name = "monthly_cards") val monthlyCards: List<MonthlyCardModel> = listOf(),
    @Json(name = "cards") val cards: List<CardModel> = listOf()
)
