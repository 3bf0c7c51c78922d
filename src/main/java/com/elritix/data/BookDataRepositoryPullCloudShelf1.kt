/*
 * Maps each cloud shelf model to a CloudShelfItem, keeping g as null or wrapping it as a
 * CloudImage. It then runs one BookShelfSaveTask with the database, the items, the user id and an
 * empty set inside a database transaction. It returns whatever ids the task put into that set.
 */
package com.elritix.data

import com.elritix.data.database.BookShelfSaveTask
import com.elritix.data.network.model.CloudShelfModel
import app.feedback.data.BookCover as CloudImage
import hb.CloudShelfItem

internal class BookDataRepositoryPullCloudShelf1(
    private val repository: BookDataRepository
) : (List<CloudShelfModel>) -> Set<Int> {
    override fun invoke(models: List<CloudShelfModel>): Set<Int> {
        val database = repository.dataSources.database
        val tasks = models.map {
            CloudShelfItem(
                it.a,
                it.b,
                it.c,
                it.d,
                it.e,
                it.f,
                it.g?.let { CloudImage(it.a, it.b) },
                it.h,
                it.i,
                it.j,
                it.k,
                it.l,
                it.m
            )
        }
        val userId = repository.dataSources.userId
        // LinkedHashSet keeps insertion order and drops duplicate ids; if the task adds nothing,
        // the empty set is returned.
        val newBooks = LinkedHashSet<Int>()
        val task = BookShelfSaveTask(database, tasks, userId, newBooks)
        database.store.db.transaction(task)
        return newBooks
    }
}
