package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Books picked from the reader's preferences. */
@JsonClass(generateAdapter = true)
data class PreferenceBookListModel(
    @Json(name = "books") val books: List<BookModel> = listOf(),
    @Json(name = "free_books") val freeBooks: List<FreeBookModel> = listOf(),
    @Json(name = "act_all") val actAll: List<ActOperationModel> = listOf(),
    @Json(name = "page") val page: Int = 0,
    @Json(name = "total") val total: Int = 0,
    @Json(name = "tags") val tags: List<String> = listOf()
)
