/*
 * Moshi models of a preferences reply: two counters and a list of id and type pairs, each falling
 * back to zero or empty when its key is missing.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrefersModel(
    @Json(name = "book_times")
    val bookTimes: Int = 0,
    @Json(name = "author_times")
    val authorTimes: Int = 0,
    @Json(name = "list")
    val list: List<PrefersItemModel> = listOf()
)

@JsonClass(generateAdapter = true)
data class PrefersItemModel(
    @Json(name = "id")
    val id: Int = 0,
    @Json(name = "type")
    val type: Int = 0
)
