package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A sign-in's answer: the user, the token and the kind of data to migrate. */
@JsonClass(generateAdapter = true)
data class AuthModel(
    @Json(name = "user") val user: UserModel = UserModel(),
    @Json(name = "user_info") val userInfo: UserModel = UserModel(),
    @Json(name = "user_id") val uid: Int = 0,
    @Json(name = "token") val token: String = "",
    @Json(name = "type") val type: Int = 0,
    @Json(name = "is_checkin") val isCheckin: Boolean = false,
    @Json(name = "vip_expired") val vipExpired: Int = 0,
    @Json(name = "is_yearly_vip") val isYearlyVip: Boolean = false
)
