package com.elritix.domain.model

/** A ranking tab: its id, title and icons. */
data class RankingSelect(
    val rankId: Int = 0,
    val rankTitle: String = "",
    val iconUrl: String = "",
    val iconUrlActive: String = ""
) {
    /** The ranking's type for analytics; the backend's tab list carries none, so it stays null. */
    var rankType: String? = null
}
