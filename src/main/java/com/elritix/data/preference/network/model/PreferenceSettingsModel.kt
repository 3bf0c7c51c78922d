/*
 * Moshi maps three snake_case JSON keys onto string fields, and any key missing from the JSON
 * leaves its field empty.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceSettingsModel(
    @Json(name = "history_and_bookshelf")
    val historyAndBookShelf: String = "",
    @Json(name = "system_notification")
    val systemNotification: String = "",
    @Json(name = "book_display")
    val bookDisplay: String = ""
)
