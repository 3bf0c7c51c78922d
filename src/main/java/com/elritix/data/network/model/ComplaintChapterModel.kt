package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The answer to a complaint or feedback. */
@JsonClass(generateAdapter = true)
data class ComplaintChapterModel(
    @Json(name = "code") val code: Int = 0,
    @Json(name = "data") val data: String = "",
    @Json(name = "desc") val c: String = ""
)
