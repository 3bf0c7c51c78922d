package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Today's books on the detail page. */
@JsonClass(generateAdapter = true)
data class BookDetailTodayBookModel(
    @Json(name = "items") val items: List<TodayBookModel> = listOf(),
    @Json(name = "count") val count: Int = 0
)
