package kb

import com.elritix.data.network.model.ComplaintChapterModel
import dc.ComplaintResult

/** The backend's answer to a report as the report mappers call it. */
fun ComplaintChapterModel.toResult(): ComplaintResult = ComplaintResult(code, c)
