/*
 * Ignores the report model and, with the user id and date fixed at construction, runs the sync
 * DAO's executeStatement twice: first with 0, then with userId.
 */
package com.elritix.data

import com.elritix.data.database.AppDatabase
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
        // A holder db that is not an AppDatabase throws ClassCastException here.
        val dao = (database.holder.db as AppDatabase).getSyncDao()
        dao.executeStatement(0, date)
        dao.executeStatement(userId, date)
    }
}
