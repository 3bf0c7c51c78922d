package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A book's catalogue. */
@JsonClass(generateAdapter = true)
data class SimpleBookCatalogModel(
    @Json(name = "data") val data: List<ChapterModel> = listOf()
)
