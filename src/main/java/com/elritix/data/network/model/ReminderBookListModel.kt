package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Books the user gets update reminders for. */
@JsonClass(generateAdapter = true)
data class ReminderBookListModel(
    @Json(name = "data") val data: List<BookModel> = listOf()
)
