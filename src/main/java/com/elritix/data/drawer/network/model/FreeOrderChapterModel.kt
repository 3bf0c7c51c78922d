/*
 * JSON shape of one chapter in a free-order response, with snake_case keys mapped to properties.
 * No property has a default or is nullable, so Moshi's generated adapter fails when any key is
 * missing or null. bookCover is nested ImageModel JSON, and endTime and countDown are read as
 * Long.
 */
package com.elritix.data.drawer.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elritix.common.network.model.ImageModel

@JsonClass(generateAdapter = true)
data class FreeOrderChapterModel(
    @Json(name = "book_id")
    val bookId: Int,
    @Json(name = "chapter_id")
    val chapterId: Int,
    @Json(name = "book_name")
    val bookName: String,
    @Json(name = "book_cover")
    val bookCover: ImageModel,
    @Json(name = "chapter_title")
    val chapterTitle: String,
    @Json(name = "status")
    val status: String,
    @Json(name = "end_time")
    val endTime: Long,
    @Json(name = "countdown")
    val countDown: Long
)
