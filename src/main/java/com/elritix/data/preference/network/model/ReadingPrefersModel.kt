package com.elritix.data.preference.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The reading preferences the reader can pick, and which are picked. */
@JsonClass(generateAdapter = true)
data class ReadingPrefersModel(
    @Json(name = "prefers")
    val prefers: List<ReadingPreferModel> = listOf()
)

@JsonClass(generateAdapter = true)
data class ReadingPreferModel(
    @Json(name = "id")
    val id: Int = 0,
    @Json(name = "name")
    val name: String = "",
    @Json(name = "selected")
    val selected: Boolean = false
)
