package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The chapters of a book that can be downloaded. */
@JsonClass(generateAdapter = true)
data class ChapterDownloadListModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "chapters") val chapters: List<ChapterModel> = listOf()
)
