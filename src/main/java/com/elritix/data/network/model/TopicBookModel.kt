package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A book of a topic page. */
@JsonClass(generateAdapter = true)
data class TopicBookModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "author_id") val authorId: Int = 0,
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "author") val author: String = "",
    @Json(name = "word_count") val wordCount: Int = 0,
    @Json(name = "status") val status: Int = 0,
    @Json(name = "chapter_count") val chapterCount: Int = 0,
    @Json(name = "intro") val intro: String = "",
    @Json(name = "category") val category: String = "",
    @Json(name = "tag") val tag: String = "",
    @Json(name = "score") val score: Float = 0f,
    @Json(name = "rank") val rank: Int = 0,
    @Json(name = "votes") val votes: Int = 0,
    @Json(name = "subscribers") val subscribers: Int = 0,
    @Json(name = "cover") val cover: ImageModel? = null,
    @Json(name = "total") val total: Int = 0,
    @Json(name = "page_num") val pageNum: Int = 0,
    @Json(name = "page_size") val pageSize: Int = 0
)
