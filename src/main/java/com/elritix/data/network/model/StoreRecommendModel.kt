package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One block of the store's recommendations. */
@JsonClass(generateAdapter = true)
data class StoreRecommendModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "type") val type: Int = 0,
    @Json(name = "books") val books: List<BookModel> = listOf(),
    @Json(name = "action_name") val actionName: String = "",
    @Json(name = "action") val action: String = ""
)
