package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One page of a channel's books. */
@JsonClass(generateAdapter = true)
data class UpdateBookListModel(
    @Json(name = "data") val data: List<BookModel> = listOf(),
    @Json(name = "total") val total: Int = 0,
    @Json(name = "next_page") val nextPage: Int = 0
)
