/*
 * Removes one book for the current user, chosen by type: type 0 clears the session and calls the
 * database's removeBook, any other type runs two Room delete statements directly, first through
 * the subscribe DAO and then through the bookshelf DAO. Each delete runs in its own transaction,
 * so a failure in the second leaves the first committed.
 */
package com.elritix.data

import com.elritix.data.database.AppDatabase

class ClearDataAction(val repo: BookDataRepository, val bookId: Int, val type: Int) :
    io.reactivex.functions.Action {
    override fun run() {
        when (type) {
            0 -> {
                repo.coreStore.clearSession()
                val coreStore = repo.coreStore
                coreStore.database.removeBook(coreStore.getUserId(), bookId)
            }
            else -> {
                val coreStore = repo.coreStore
                val database = coreStore.database
                val userId = coreStore.getUserId()
                val appDatabase = database.holder.instance as AppDatabase

                val downloadDao = appDatabase.getSubscribeDao()
                val downloadDb = downloadDao.database
                // Room throws here if called inside a suspending transaction; the statement comes
                // from the DAO's shared statement and must be released afterwards.
                downloadDb.assertNotSuspendingTransaction()
                val downloadDelete = downloadDao.bookDeleteStatement
                val downloadStatement = downloadDelete.acquire()
                val id = bookId.toLong()
                // SQLite parameter indexes start at 1; only the book id is bound to this
                // statement.
                downloadStatement.bindLong(1, id)
                try {
                    downloadDb.beginTransaction()
                    try {
                        downloadStatement.executeUpdateDelete()
                        downloadDb.setTransactionSuccessful()
                    } finally {
                        downloadDb.endTransaction()
                    }
                } finally {
                    // Release sits in the outer finally so the statement is returned even when the
                    // transaction throws.
                    downloadDelete.release(downloadStatement)
                }

                val shelfDao = appDatabase.bookShelfDao()
                val shelfDb = shelfDao.database
                shelfDb.assertNotSuspendingTransaction()
                val shelfDelete = shelfDao.deleteStatement
                val shelfStatement = shelfDelete.acquire()
                shelfStatement.bindLong(1, id)
                // Bound in order: the book id as the first parameter, the user id as the second.
                shelfStatement.bindLong(2, userId.toLong())
                try {
                    shelfDb.beginTransaction()
                    try {
                        shelfStatement.executeUpdateDelete()
                        shelfDb.setTransactionSuccessful()
                    } finally {
                        shelfDb.endTransaction()
                    }
                } finally {
                    shelfDelete.release(shelfStatement)
                }
            }
        }
    }
}
