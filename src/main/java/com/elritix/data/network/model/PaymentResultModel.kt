package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The answer to a completed purchase. */
@JsonClass(generateAdapter = true)
data class PaymentResultModel(
    @Json(name = "order_id") val orderId: String = "",
    @Json(name = "status") val status: Int = 0,
    @Json(name = "coin") val coin: Int = 0,
    @Json(name = "premium") val premium: Int = 0
)
