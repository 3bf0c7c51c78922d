/*
 * Copies total, today, coin and message from the model into a ReadingReport, in that order.
 */
package com.elritix.data

import com.elritix.data.network.model.ReadingReportModel
import dc.ReadingReport

internal object BookDataRepositoryReportReadingTime3 : (ReadingReportModel) -> ReadingReport {
    override fun invoke(it: ReadingReportModel) = ReadingReport(it.total, it.today, it.coin, it.message)
}
