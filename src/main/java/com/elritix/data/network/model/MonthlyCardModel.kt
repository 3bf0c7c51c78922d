package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A monthly card on offer. */
@JsonClass(generateAdapter = true)
data class MonthlyCardModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "subtitle") val subtitle: String = "",
    @Json(name = "months") val months: Int = 0,
    @Json(name = "price") val price: String = "",
    @Json(name = "ratio") val ratio: Int = 0,
    @Json(name = "original_ratio") val originalRatio: Int = 0,
    @Json(name = "bonus") val bonus: Int = 0,
    @Json(name = "bonus_days") val bonusDays: Int = 0,
    @Json(name = "coupon") val coupon: Int = 0,
    @Json(name = "limit") val limit: Int = 0,
    @Json(name = "icon") val icon: String = "",
    @Json(name = "cover") val cover: String = "",
    @Json(name = "link") val link: String = "",
    @Json(name = "color") val color: String = "",
    @Json(name = "sort") val sort: Int = 0,
    @Json(name = "tag") val tag: String = "",
    @Json(name = "tip") val tip: String = "",
    @Json(name = "status") val status: Int = 0,
    @Json(name = "is_active") val is_active: Int = 0,
    @Json(name = "start_time") val start_time: Long = 0,
    @Json(name = "end_time") val end_time: Long = 0,
    @Json(name = "type") val type: Int = 0,
    @Json(name = "content") val content: String = "",
    @Json(name = "badge") val badge: String = "",
    @Json(name = "badge_color") val badgeColor: String = ""
)
