package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A book of today's list on the detail page. */
@JsonClass(generateAdapter = true)
data class TodayBookModel(
    @Json(name = "cover") val cover: CoverModel = CoverModel(),
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "rank") val rank: Int = 0
)
