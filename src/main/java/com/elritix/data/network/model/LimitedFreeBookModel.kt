package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A book free for a limited time. */
@JsonClass(generateAdapter = true)
data class LimitedFreeBookModel(
    @Json(name = "book_id") val id: Int = 0,
    @Json(name = "price") val price: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "cover") val cover: CoverModel? = null,
    @Json(name = "author") val author: String = "",
    @Json(name = "status") val status: Int = 0,
    @Json(name = "word_count") val wordCount: Int = 0,
    @Json(name = "category_id") val categoryId: Int = 0,
    @Json(name = "category_name") val categoryName: String = "",
    @Json(name = "end_time") val endTime: Long = 0,
    @Json(name = "discount") val discount: Int = 0
)
