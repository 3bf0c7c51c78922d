/*
 * Wraps the list of preference entries, defaulting to an empty list.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPrefersModel(
    @Json(name = "list")
    val list: List<PreferModel> = listOf()
)
