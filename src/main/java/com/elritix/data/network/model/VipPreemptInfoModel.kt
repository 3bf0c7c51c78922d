package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A user's place in a VIP pre-order. */
@JsonClass(generateAdapter = true)
data class VipPreemptInfoModel(
    @Json(name = "status") val status: Int = 0,
    @Json(name = "user_name") val userName: String = "",
    @Json(name = "rank") val rank: Int = 0
)
