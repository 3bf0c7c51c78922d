/*
 * Holds web-view ad settings decoded by Moshi's generated adapter; any key absent from the JSON
 * keeps its default.
 */
package com.elritix.data.network.model

import app.feedback.data.WebViewAdBean
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults: no ads, not shown, both durations 0.
 */
@JsonClass(generateAdapter = true)
data class WebViewAdConfigModel(
    @Json(name = "ad_list")
    val adList: List<WebViewAdBean> = listOf(),
    @Json(name = "is_show")
    val isShow: Boolean = false,
    @Json(name = "show_duration")
    val showDuration: Long = 0,
    @Json(name = "loop_duration")
    val loopDuration: Long = 0
)
