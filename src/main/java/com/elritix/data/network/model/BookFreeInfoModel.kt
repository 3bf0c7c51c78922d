package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A book's free-reading state. */
@JsonClass(generateAdapter = true)
data class BookFreeInfoModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "free_type") val freeType: Int = 0,
    @Json(name = "free_time") val freeTime: Long = 0,
    @Json(name = "limit_free") val limitFree: Int = 0
)
