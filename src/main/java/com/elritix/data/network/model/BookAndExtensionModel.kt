package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A book with the reader's state of it. */
@JsonClass(generateAdapter = true)
data class BookAndExtensionModel(
    @Json(name = "book") val book: BookModel? = null,
    @Json(name = "extension") val bookExt: BookExtensionModel? = null
) {
    /** The reader state under the name the book repository reads. */
    val extension: BookExtensionModel? get() = bookExt
}
