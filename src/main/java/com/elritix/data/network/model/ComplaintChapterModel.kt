package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The answer to a complaint or feedback. */
@JsonClass(generateAdapter = true)
data class ComplaintChapterModel(
    @Json(name = "code") val code: Int = 0,
    @Json(name = "data") val data: String = "",
    @Json(name = "desc") val desc: String = "",
    @Json(name = "result") val result: ComplaintStateModel = ComplaintStateModel()
)

/** What a chapter complaint did: shield is 1 when the chapter is now shielded for the reader. */
@JsonClass(generateAdapter = true)
data class ComplaintStateModel(
    @Json(name = "shield") val shield: Int = 0
)
