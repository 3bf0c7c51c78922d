package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The newest app version and whether updating is required. */
@JsonClass(generateAdapter = true)
data class AppVersionModel(
    @Json(name = "version") val version: String = "",
    @Json(name = "version_code") val versionCode: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "desc") val desc: String = "",
    @Json(name = "url") val url: String = "",
    @Json(name = "force") val force: Int = 0,
    @Json(name = "update_type") val updateType: Int = 0,
    @Json(name = "ab_test_switch") val abTestSwitch: Boolean = false
)
