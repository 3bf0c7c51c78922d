package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One benefit task. */
@JsonClass(generateAdapter = true)
data class BenefitItemModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "desc") val desc: String = "",
    @Json(name = "reward") val reward: Int = 0,
    @Json(name = "status") val status: Int = 0,
    /** Where the task is done: an in-app action ("share") or a link of the app's. */
    @Json(name = "action") val action: String = "",
    @Json(name = "action_link") val actionLink: String = ""
)
