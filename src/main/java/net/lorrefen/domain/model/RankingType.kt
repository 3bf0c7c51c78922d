package net.lorrefen.domain.model

/** One ranking of the more-rankings screen: its type (the ranking's id, as links name it) and its title. */
data class RankingType(
    val type: String,
    val name: String
)
