package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A book on the cloud shelf with the reader's state of it. */
@JsonClass(generateAdapter = true)
data class CloudShelfModel(
    @Json(name = "book") val book: BookModel? = null,
    @Json(name = "extension") val extension: BookExtensionModel? = null
)
