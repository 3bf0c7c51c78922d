package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A payment channel. */
@JsonClass(generateAdapter = true)
data class PaymentChannelModel(
    @Json(name = "id") val id: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "icon") val icon: String = "",
    /** The store client that pays through this channel ("googleplay"), or a web channel's name. */
    @Json(name = "platform") val platform: String = ""
)
