package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The answer to a completed purchase, with what the app recommends after it. */
@JsonClass(generateAdapter = true)
data class PaymentResultModel(
    @Json(name = "order_id") val orderId: String = "",
    @Json(name = "status") val status: Int = 0,
    @Json(name = "coin") val coin: Int = 0,
    @Json(name = "premium") val premium: Int = 0,
    @Json(name = "recommend") val recommend: PaymentRecommendModel? = null
)

/** The event a completed purchase gave, if any. */
@JsonClass(generateAdapter = true)
data class PaymentRecommendModel(@Json(name = "event") val event: PaymentEventModel? = null)

/** The items the event gave. */
@JsonClass(generateAdapter = true)
data class PaymentEventModel(@Json(name = "items") val items: List<PaymentEventItemModel> = emptyList())

/** One item: how many days it lasts, its picture, title and text. */
@JsonClass(generateAdapter = true)
data class PaymentEventItemModel(
    @Json(name = "days") val days: Int = 0,
    @Json(name = "image_url") val imageUrl: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "desc") val desc: String = ""
)
