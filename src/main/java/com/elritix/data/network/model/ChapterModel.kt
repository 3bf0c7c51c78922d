package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One chapter in a book's catalogue. */
@JsonClass(generateAdapter = true)
data class ChapterModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "index") val index: Int = 0,
    @Json(name = "vip") val vip: Int = 0,
    @Json(name = "price") val price: Int = 0,
    @Json(name = "word_count") val wordCount: Int = 0,
    @Json(name = "update_time") val updateTime: Long = 0
)
