package domain

import com.elritix.domain.model.RankBook

/** The books of one ranking, in rank order. */
data class RankList(val books: List<RankBook>)
