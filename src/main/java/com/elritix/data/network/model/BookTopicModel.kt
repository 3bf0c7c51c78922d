package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A topic with its books. */
@JsonClass(generateAdapter = true)
data class BookTopicModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "books") val books: List<BookModel> = listOf()
)
