package com.elritix.data.drawer.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The shelf's quick entries: a title and a picture each. */
@JsonClass(generateAdapter = true)
data class ShelfQuickListModel(
    @Json(name = "items")
    val items: List<ShelfQuickModel> = listOf()
)

@JsonClass(generateAdapter = true)
data class ShelfQuickModel(
    @Json(name = "title")
    val title: String = "",
    @Json(name = "image")
    val image: String = ""
)
