package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Payment channels with their products. */
@JsonClass(generateAdapter = true)
data class PaymentChannelsPayListModel(
    @Json(name = "channels") val channels: List<PaymentChannelModel> = listOf(),
    @Json(name = "products") val products: List<PurchaseProductModel> = listOf()
)
