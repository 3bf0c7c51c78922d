package com.elritix.data.drawer.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The free-order drawer's recommendation block. */
@JsonClass(generateAdapter = true)
data class FreeOrderRecommendModel(
    @Json(name = "title") val title: String = "",
    @Json(name = "id") val id: Int = 0,
    @Json(name = "type") val type: Int = 0,
    @Json(name = "subtitle") val subtitle: String = "",
    @Json(name = "pos") val pos: Int = 0,
    @Json(name = "action") val action: String = "",
    @Json(name = "books") val books: List<FreeOrderBookModel> = listOf()
)
