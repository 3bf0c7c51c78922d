package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The reader's state of a book: last chapter read, position and time. */
@JsonClass(generateAdapter = true)
data class BookExtensionModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "chapter_id") val chapterId: Int = 0,
    @Json(name = "chapter_position") val chapterPosition: Int = 0,
    @Json(name = "index_position") val indexPosition: Int = 0,
    @Json(name = "chapter_title") val chapterTitle: String = "",
    @Json(name = "read_time") val readTime: Long = 0,
    @Json(name = "auto_unlock") val autoUnlock: Boolean = false,
    @Json(name = "favorite") val favorite: Boolean = false,
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "in_library") val inLibrary: Boolean = false,
    @Json(name = "book_name") val bookName: String = "",
    @Json(name = "content") val content: String = ""
)
