/*
 * Sends a book's total reading duration, the chapter-0 row plus the given chapter's row, to the
 * network as a Single, or fails when that total is not positive.
 */
package com.elritix.data

import com.elritix.data.database.AppDatabase
import entity.ReadingStatistic
import io.reactivex.Single
import java.util.NoSuchElementException
import java.util.concurrent.Callable

class ChapterCountCall(
    val repository: BookDataRepository,
    val chapterIndex: Int,
    val bookId: Int,
    val includeLock: Boolean
) : Callable<Single<*>> {
    override fun call(): Single<*> {
        val statisticDao = (repository.coreStore.database.dbHolder.instance as AppDatabase).getSyncDao()
        // The record stored under 0 is added to this one
        val all = statisticDao.getStatistic(0, bookId)
        val base = all?.duration ?: 0
        // A missing chapter row counts as duration 0.
        val other = statisticDao.getStatistic(chapterIndex, bookId)
            ?: ReadingStatistic(bookId, chapterIndex, 0, 0)
        val total = other.copy(duration = other.duration + base).duration
        // Example: 120 plus 30 sends 150, but with neither row stored the total is 0, which is an
        // error unless includeLock is set.
        return if (total <= 0 && !includeLock) {
            Single.error<Any>(NoSuchElementException())
        } else {
            repository.coreStore.network.api.loadReadingTotal(total)
        }
    }
}
