package com.elritix.data.drawer.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A book in the free-order drawer's recommendations. */
@JsonClass(generateAdapter = true)
data class FreeOrderBookModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "book_name") val bookName: String = "",
    @Json(name = "cover") val cover: ImageModel? = null,
    @Json(name = "intro") val intro: String = ""
)
