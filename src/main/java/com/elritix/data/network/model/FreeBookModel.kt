package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A book free to read for a while. */
@JsonClass(generateAdapter = true)
data class FreeBookModel(
    @Json(name = "cover") val cover: CoverModel? = null,
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "score") val score: Float = 0f,
    @Json(name = "word_count") val wordCount: Int = 0,
    @Json(name = "author") val author: String = "",
    @Json(name = "view_count") val viewCount: Int = 0,
    @Json(name = "status") val status: Int = 0,
    @Json(name = "category_id") val categoryId: Int = 0,
    @Json(name = "update_time") val updateTime: Long = 0
)
