package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The daily book coins for today and tomorrow, plain and VIP. */
@JsonClass(generateAdapter = true)
data class DailyRewardsModel(
    @Json(name = "book_coin") val bookCoin: Int = 0,
    @Json(name = "next_day_book_coin") val nextDayBookCoin: Int = 0,
    @Json(name = "vip_book_coin") val vipBookCoin: Int = 0,
    @Json(name = "next_day_vip_book_coin") val nextDayVipBookCoin: Int = 0
)
