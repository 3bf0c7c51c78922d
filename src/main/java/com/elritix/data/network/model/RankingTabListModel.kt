package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The ranking groups of a section with their tabs. */
@JsonClass(generateAdapter = true)
data class RankingTabListModel(
    @Json(name = "tabs") val tabs: List<RankingTabModel> = listOf()
)

/** A ranking group with its tabs. */
@JsonClass(generateAdapter = true)
data class RankingTabModel(
    @Json(name = "rank_group_id") val rankGroupId: Int = 0,
    @Json(name = "rank_group_title") val rankGroupTitle: String = "",
    @Json(name = "rank_list") val rankList: List<RankingSelectModel> = listOf()
)

/** One ranking tab. */
@JsonClass(generateAdapter = true)
data class RankingSelectModel(
    @Json(name = "rank_id") val rankId: Int = 0,
    @Json(name = "rank_title") val rankTitle: String = "",
    @Json(name = "icon_url") val iconUrl: String = "",
    @Json(name = "icon_url_active") val iconUrlActive: String = ""
)
