package com.elritix.data

import com.elritix.data.network.model.ScoreModel
import dc.BookScore
import dc.ScoreInfo

internal object BookDataRepositorySearchBookScore1 : (ScoreModel) -> BookScore {
    /**
     * The nested model d is copied field by field into its own ScoreInfo.
     */
    override fun invoke(it: ScoreModel) = BookScore(
        it.a,
        it.b,
        it.c,
        ScoreInfo(it.d.a, it.d.b, it.d.c)
    )
}
