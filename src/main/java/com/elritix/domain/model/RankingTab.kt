package com.elritix.domain.model

/** A group of rankings with its tabs. */
data class RankingTab(
    val rankGroupId: Int = 0,
    val rankGroupTitle: String = "",
    val rankingSelectList: List<RankingSelect> = emptyList()
)
