package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A book's subscription state for the reader. */
@JsonClass(generateAdapter = true)
data class BookSubscriptionModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "is_auto_buy") val isAutoBuy: Boolean = false,
    @Json(name = "subscribed") val subscribed: List<Int> = listOf(),
    @Json(name = "price") val price: Int = 0
)
