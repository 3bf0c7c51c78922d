package com.elritix.data

import com.elritix.data.network.model.ScoreModel
import dc.BookScore
import dc.ScoreInfo

internal object BookDataRepositorySearchBookScore1 : (ScoreModel) -> BookScore {
    /**
     * The nested model info is copied field by field into its own ScoreInfo.
     */
    override fun invoke(it: ScoreModel) = BookScore(
        it.score,
        it.total,
        it.userScore,
        ScoreInfo(it.info.good, it.info.normal, it.info.bad)
    )
}
