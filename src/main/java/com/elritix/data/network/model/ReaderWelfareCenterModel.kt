package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Whether the reader shows the rewards entry. */
@JsonClass(generateAdapter = true)
data class ReaderWelfareCenterModel(
    @Json(name = "enabled") val enabled: Boolean = false,
    @Json(name = "reward_switch") val rewardSwitch: ReaderSwitchModel = ReaderSwitchModel(),
    @Json(name = "similar_switch") val similarSwitch: ReaderSwitchModel = ReaderSwitchModel(),
    @Json(name = "ads_switch") val adsSwitch: ReaderSwitchModel = ReaderSwitchModel()
)

/** One of the reader's switches (rewards, similar books, ads). */
@JsonClass(generateAdapter = true)
data class ReaderSwitchModel(
    @Json(name = "enabled") val enabled: Boolean = false
)
