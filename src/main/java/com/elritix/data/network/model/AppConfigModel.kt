package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The app's remote configuration, grouped by type. */
@JsonClass(generateAdapter = true)
data class AppConfigModel(
    @Json(name = "groups") val groups: List<AppConfigGroupModel> = listOf()
)

/** A group of configured entries of one type. */
@JsonClass(generateAdapter = true)
data class AppConfigGroupModel(
    @Json(name = "type") val type: Int = 0,
    @Json(name = "items") val items: List<AppConfigItemModel> = listOf()
)

/** A configured entry: an offer wall, banner or link. */
@JsonClass(generateAdapter = true)
data class AppConfigItemModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "type") val type: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "image") val image: String = "",
    @Json(name = "url") val url: String = ""
)
