/*
 * Decodes reading-preference choices in three nested levels: labels hold named groups of items,
 * and each item has its id, texts, image and a selected flag.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A response without "labels" decodes to an empty list.
 */
@JsonClass(generateAdapter = true)
data class PreferenceModel(
    @Json(name = "labels")
    val labels: List<PreferenceLabelModel> = listOf()
)

@JsonClass(generateAdapter = true)
data class PreferenceLabelModel(
    @Json(name = "name")
    val name: String = "",
    @Json(name = "items")
    val items: List<PreferenceItemModel> = listOf()
)

/**
 * An item without "selected" decodes as not selected.
 */
@JsonClass(generateAdapter = true)
data class PreferenceItemModel(
    @Json(name = "id")
    val id: Int = 0,
    @Json(name = "name")
    val name: String = "",
    @Json(name = "description")
    val description: String = "",
    @Json(name = "image")
    val image: String = "",
    @Json(name = "selected")
    val selected: Boolean = false
)
