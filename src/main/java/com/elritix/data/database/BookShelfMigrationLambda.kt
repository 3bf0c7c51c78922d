/*
 * Copies a new shelf list into the local shelf tables for one user in a single transaction, but
 * only when the shelf count given at construction is 100 or less. Each incoming item is reinserted
 * with the user's id, the repository's folder name and order values that continue past the current
 * maxima. Guest books absent from the new list are then moved after those rows, and the DAO's
 * delete calls run last inside the same transaction.
 */
package com.elritix.data.database

import entity.BookShelfItem

internal class BookShelfMigrationLambda(
    private val shelfCount: Int,
    private val repository: LocalProvider,
    private val userId: Int,
    private val newBookShelfList: List<BookShelfItem>
) : (List<BookShelfItem>) -> Unit {

    override fun invoke(list: List<BookShelfItem>) {
        // With more than 100 books on the shelf the call returns without touching the database.
        if (shelfCount <= 100) {
            val dispatcher = repository.dispatcher
            val repository = this.repository
            val userId = this.userId
            val insertList = newBookShelfList
            (dispatcher.delegate as AppDatabase).runInTransaction(Runnable {
                // Both counters start from the user's current maximum so new rows sort after
                // existing ones; example: with a max order of 5, two inserted items get 6 and 7
                // and a leftover guest book gets 8.
                var orderFile = (repository.dispatcher.delegate as AppDatabase).getShelfDao().getMaxOrderFile(userId)
                val database = repository.dispatcher.delegate as AppDatabase
                var order = database.getShelfDao().getMaxOrder(userId)
                for (bookItem in insertList) {
                    order += 1f
                    orderFile += 1f
                    val shelfDao = database.getShelfDao()
                    // Every inserted row takes the repository's folder name for this user instead
                    // of the item's own.
                    val folderName = repository.folderName(userId)
                    shelfDao.insertBook(
                        BookShelfItem(
                            userId, bookItem.sectionId, bookItem.bookStatus,
                            bookItem.bookUpdate, bookItem.bookChapters, bookItem.lastChapterId, bookItem.lastChapterTitle,
                            bookItem.isGive, bookItem.bookId, bookItem.bookName,
                            bookItem.subClassName, bookItem.cover, bookItem.badgeText,
                            bookItem.badgeColor, bookItem.tId, folderName, orderFile, order,
                            bookItem.top, bookItem.createTime, bookItem.bookUpdateState, bookItem.bookChecked,
                            bookItem.totalPv, bookItem.sourceTotalPv
                        )
                    )
                }
                val guestBooks = database.getShelfDao().getGuestBooks()
                if (guestBooks.isNotEmpty()) {
                    // Guest books missing from the new shelf are ordered after the inserted ones
                    val missingBooks = guestBooks.filter { guest ->
                        insertList.firstOrNull { candidate -> guest.bookId == candidate.bookId } == null
                    }
                    for (guest in missingBooks) {
                        order += 1f
                        orderFile += 1f
                        database.getShelfDao().updateOrder(userId, order, orderFile, guest.bookId)
                    }
                }
                database.getShelfDao().deleteByUser(userId)
                database.getShelfDao().deleteAll()
            })
        }
    }
}
