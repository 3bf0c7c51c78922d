package kb

import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.ComplaintChapterModel
import com.elritix.domain.model.Balance
import com.elritix.domain.model.ChapterDetail
import dc.ChapterFetchResult
import dc.ComplaintResult

/** The backend's answer to a report as the report mappers call it. */
fun ComplaintChapterModel.toResult(): ComplaintResult = ComplaintResult(code, desc)

/** An unlock answer: readable and unlocked now when its result is 1, with the balance left. */
fun ChapterDetailNewModel.toResult(): ChapterFetchResult =
    ChapterFetchResult(result == 1, result, "", ChapterDetail(), null, result == 1, 0, balance?.let { Balance(it.coin, it.bonus) }, 0)
