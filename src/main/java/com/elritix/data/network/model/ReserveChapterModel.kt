package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A chapter and whether it is reserved for the reader. */
@JsonClass(generateAdapter = true)
data class ReserveChapterModel(
    @Json(name = "chapter_id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "is_reserved") val isReserved: Boolean = false
)
