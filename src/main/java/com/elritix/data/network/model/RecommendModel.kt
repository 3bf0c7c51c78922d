package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A recommended list of books. */
@JsonClass(generateAdapter = true)
data class RecommendModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "data") val data: List<BookModel> = listOf(),
    @Json(name = "books") val books: List<BookModel> = listOf(),
    @Json(name = "total") val total: Int = 0
)
