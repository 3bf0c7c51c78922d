package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import pc.ShelfModelBase

/** A shelf folder as the cloud shelf keeps it. */
@JsonClass(generateAdapter = true)
data class CloudBookShelfFolderModel(
    @Json(name = "id") val id: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "books") val books: List<CloudBookShelfModel> = listOf(),
    @Json(name = "order") val order: Int = 0,
    @Json(name = "status") val status: Int = 0
) : ShelfModelBase
