package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A recommended list of books, second form. */
@JsonClass(generateAdapter = true)
data class Recommend2Model(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "books") val books: List<BookModel> = listOf()
)
