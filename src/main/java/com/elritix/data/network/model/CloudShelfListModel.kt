package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The cloud shelf with its sync version. */
@JsonClass(generateAdapter = true)
data class CloudShelfListModel(
    @Json(name = "version") val version: String = "",
    @Json(name = "books") val books: List<CloudBookShelfModel> = listOf(),
    @Json(name = "folders") val folders: List<CloudBookShelfFolderModel> = listOf(),
    @Json(name = "updatetime") val updatetime: Int = 0,
    @Json(name = "updatelogstime") val updatelogstime: String = ""
)
