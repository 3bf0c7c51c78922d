/*
 * Models a book offered when the reader reaches the end of one, parsed by a Moshi-generated
 * adapter, with its first chapters nested as EndPageChapterModel items. Every property has a
 * default, so a missing key gives 0, an empty string, a null cover or an empty chapter list.
 * rating, ranking and tagList arrive as plain strings, while rank is an Int.
 */
package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A book offered at the end of a read book, with its first chapters (content encoded). */
@JsonClass(generateAdapter = true)
data class EndPageBookModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "author_id") val authorId: Int = 0,
    @Json(name = "author") val author: String = "",
    @Json(name = "category_id") val categoryId: Int = 0,
    @Json(name = "status") val status: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "intro") val intro: String = "",
    @Json(name = "word_count") val wordCount: Int = 0,
    @Json(name = "chapter_count") val chapterCount: Int = 0,
    @Json(name = "category_name") val categoryName: String = "",
    @Json(name = "update_time") val updateTime: Long = 0,
    @Json(name = "last_chapter_name") val lastChapterName: String = "",
    @Json(name = "next_book_name") val nextBookName: String = "",
    @Json(name = "rank") val rank: Int = 0,
    @Json(name = "popularity") val popularity: Int = 0,
    @Json(name = "cover") val cover: ImageModel? = null,
    @Json(name = "score") val score: Float = 0f,
    @Json(name = "votes") val votes: Int = 0,
    @Json(name = "subscribers") val subscribers: Int = 0,
    @Json(name = "share_url") val shareUrl: String = "",
    @Json(name = "cover_tag") val coverTag: String = "",
    @Json(name = "chapters") val chapters: List<EndPageChapterModel> = listOf(),
    @Json(name = "rating") val rating: String = "",
    @Json(name = "ranking") val ranking: String = "",
    @Json(name = "tag_list") val tagList: String = ""
)

/**
 * content is this class's only var, so a caller can replace the encoded text on the same object
 * after parsing, while id and title stay fixed. A missing content key leaves it empty.
 */
@JsonClass(generateAdapter = true)
data class EndPageChapterModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "content") var content: String = ""
)
