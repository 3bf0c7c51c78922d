package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One top-up of the user's top-up history: the coins and bonus it bought, what it cost and when. */
@JsonClass(generateAdapter = true)
data class PaymentLogModel(
    @Json(name = "coin") val coin: Int = 0,
    @Json(name = "premium") val premium: Int = 0,
    @Json(name = "currency") val currency: String = "",
    @Json(name = "price") val price: String = "",
    @Json(name = "create_time") val createTime: Long = 0
)
