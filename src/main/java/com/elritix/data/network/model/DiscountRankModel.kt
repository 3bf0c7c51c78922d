package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One rank of a discount product. */
@JsonClass(generateAdapter = true)
data class DiscountRankModel(
    @Json(name = "rank") val rank: Int = 0,
    @Json(name = "count") val count: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "percent") val percent: Int = 0,
    @Json(name = "icon") val icon: String = "",
    @Json(name = "description") val description: String = ""
)
