package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One genre card of the genre page, with its texts in English and traditional Chinese. */
@JsonClass(generateAdapter = true)
data class NewGenreModel(
    @Json(name = "bg_url") val bg_url: String = "",
    @Json(name = "title_en") val title_en: String = "",
    @Json(name = "title_ft") val title_ft: String = "",
    @Json(name = "desc_ft") val desc_ft: String = "",
    @Json(name = "desc_en") val desc_en: String = "",
    @Json(name = "recom_state") val recom_state: Int = 0,
    @Json(name = "tags") val tags: List<String> = listOf(),
    @Json(name = "genre_id") val genre_id: Int = 0,
    @Json(name = "button_color") val button_color: String = "",
    @Json(name = "header_color_ft") val header_color_ft: String = "",
    @Json(name = "header_color_en") val header_color_en: String = "",
    @Json(name = "updated_time") val updated_time: Long = 0
)
