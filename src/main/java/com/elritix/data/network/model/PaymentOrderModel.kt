package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** An order created for a purchase. */
@JsonClass(generateAdapter = true)
data class PaymentOrderModel(
    @Json(name = "order_id") val orderId: String = "",
    @Json(name = "currency") val currency: String = "",
    @Json(name = "coin") val coin: Int = 0,
    @Json(name = "premium") val premium: Int = 0,
    @Json(name = "price") val price: String = "",
    @Json(name = "create_time") val createTime: Long = 0,
    @Json(name = "status") val status: Int = 0,
    @Json(name = "sku_id") val skuId: String = "",
    @Json(name = "expiry_time") val expiryTime: Long = 0,
    @Json(name = "channel") val channel: String = ""
)
