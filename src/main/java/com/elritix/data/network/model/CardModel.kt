package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A card the user holds. */
@JsonClass(generateAdapter = true)
data class CardModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "expire_time") val expireTime: Long = 0,
    @Json(name = "type") val type: Int = 0,
    @Json(name = "icon") val icon: String = "",
    @Json(name = "description") val description: String = "",
    @Json(name = "price") val price: String = "",
    @Json(name = "count") val count: Int = 0
)
