package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import pc.ShelfModelBase

/** A shelf item as the cloud shelf keeps it. */
@JsonClass(generateAdapter = true)
data class CloudBookShelfModel(
    @Json(name = "id") val id: String = "",
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "section_id") val sectionId: Int = 0,
    @Json(name = "read_time") val readTime: Long = 0,
    @Json(name = "chapter_id") val chapterId: Int = 0,
    @Json(name = "chapter_position") val chapterPosition: Int = 0,
    @Json(name = "chapter_title") val chapterTitle: String = "",
    @Json(name = "chapter_count") val chapterCount: Int = 0,
    @Json(name = "book_name") val bookName: String = "",
    @Json(name = "badge") val badge: String = "",
    @Json(name = "cover") val cover: ImageModel? = null,
    @Json(name = "last_chapter_title") val lastChapterTitle: String = "",
    @Json(name = "update_text") val updateText: String = "",
    @Json(name = "read_progress") val readProgress: String = "",
    @Json(name = "sort_index") val sortIndex: Int = 0,
    @Json(name = "state") val state: Int = 0,
    @Json(name = "item_type") val itemType: Int = 0,
    @Json(name = "extra") val extra: String = "",
    @Json(name = "book_type") val bookType: Int = 0
) : ShelfModelBase
