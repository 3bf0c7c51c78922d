package com.elritix.data.database

import jc.BookInfo

/**
 * Run in one transaction after a first load of the library (kind 0, items are book ids) or of the
 * bookshelf (kind 1, items are converted books): each book is put into userId's library.
 */
class BookInsertTask(
    private val items: List<Any>,
    private val database: BookDao,
    private val userId: Int,
    private val kind: Int
) : Runnable {
    override fun run() {
        items.forEach {
            val bookId = if (kind == 1) (it as BookInfo).id else it as Int
            database.addToLibrary(userId, bookId)
        }
    }
}
