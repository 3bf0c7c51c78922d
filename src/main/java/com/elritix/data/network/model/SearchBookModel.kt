package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A book in search and genre results. */
@JsonClass(generateAdapter = true)
data class SearchBookModel(
    @Json(name = "book_id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "author_name") val authorName: String = "",
    @Json(name = "cover") val cover: ImageModel? = null,
    @Json(name = "intro") val intro: String = "",
    @Json(name = "class_name") val className: String = "",
    @Json(name = "status") val status: Int = 0,
    @Json(name = "word_count") val wordCount: Int = 0,
    @Json(name = "score") val score: Float = 0f,
    @Json(name = "tags") val tags: List<String> = listOf()
)
