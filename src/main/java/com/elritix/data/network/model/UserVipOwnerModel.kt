package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The user's VIP state. */
@JsonClass(generateAdapter = true)
data class UserVipOwnerModel(
    @Json(name = "vip_state") val vipState: Int = 0,
    @Json(name = "vip_expire") val vipExpire: Long = 0
)
