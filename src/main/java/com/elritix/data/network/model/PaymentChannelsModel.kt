package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The payment channels, paged. */
@JsonClass(generateAdapter = true)
data class PaymentChannelsModel(
    @Json(name = "channels") val channels: List<PaymentChannelModel> = listOf(),
    @Json(name = "has_more") val hasMore: Boolean = false
)
