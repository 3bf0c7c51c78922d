/*
 * Holds one page of a backend list as Moshi decodes it through a generated adapter; a field
 * missing from the JSON keeps its empty or zero default.
 */
package com.elritix.common.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One page of a list the backend serves. */
@JsonClass(generateAdapter = true)
data class PaginationModel<T>(
    @Json(name = "data")
    val data: List<T> = listOf(),
    @Json(name = "total")
    val total: Int = 0,
    @Json(name = "next_page")
    val nextPage: Int = 0,
    @Json(name = "message")
    val message: String = "",
    @Json(name = "page_num")
    val pageNum: Int = 0
) {
    /**
     * items returns the same list as data.
     */
    val items: List<T> get() = data
}
