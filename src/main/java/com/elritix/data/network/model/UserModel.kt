package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The signed-in user. */
@JsonClass(generateAdapter = true)
data class UserModel(
    @Json(name = "user_id") val uid: Int = 0,
    @Json(name = "nickname") val nickname: String = "",
    @Json(name = "avatar") val avatar: String = "",
    @Json(name = "sex") val sex: Int = 0,
    @Json(name = "birthday") val birthday: String = "",
    @Json(name = "baby") val baby: Int = 0,
    @Json(name = "interest") val interest: String = "",
    @Json(name = "design") val design: String = "",
    @Json(name = "phone") val phone: String = "",
    @Json(name = "email") val email: String = "",
    @Json(name = "facebook") val facebook: String = "",
    @Json(name = "twitter") val twitter: String = "",
    @Json(name = "google") val google: String = "",
    @Json(name = "apple") val apple: String = "",
    @Json(name = "line") val line: String = "",
    @Json(name = "password") val password: String = "",
    @Json(name = "arg") val arg: String = "",
    @Json(name = "ad_free_type") val adFreeType: Int = 0,
    @Json(name = "coin") val coin: Int = 0,
    @Json(name = "bonus") val bonus: Int = 0,
    @Json(name = "vip_state") val vipState: Int = 0
)
