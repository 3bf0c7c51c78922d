package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A shelf folder as the cloud shelf keeps it. */
@JsonClass(generateAdapter = true)
data class CloudBookShelfFolderModel(
    @Json(name = "id") val id: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "books") val books: List<CloudBookShelfModel> = listOf()
)
