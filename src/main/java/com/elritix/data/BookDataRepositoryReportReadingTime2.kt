package com.elritix.data

import com.elritix.data.network.model.ReadingReportModel

internal class BookDataRepositoryReportReadingTime2(
    private val repository: BookDataRepository,
    private val userId: Int,
    private val date: Int
) : (ReadingReportModel) -> Unit {
    override fun invoke(model: ReadingReportModel) {
        val database = repository.dataSources.database
        val userId = this.userId
        val date = this.date
        val dao = database.store.db.readingTimeDao()
        // Writes the same date for user id 0 and then for the current user. The report model is
        // not read.
        dao.updateReadingTime(0, date)
        dao.updateReadingTime(userId, date)
    }
}
