package com.elritix.data

import com.elritix.data.database.AppDatabase

class ClearDataAction(val repo: BookDataRepository, val bookId: Int, val type: Int) :
    io.reactivex.functions.Action {
    override fun run() {
        // Type 0 clears the session and removes the book through the database helper. Other types
        // delete the download row and the shelf row directly.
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

                val downloadDao = appDatabase.bookDownloadDao() as dao.BookDownloadDaoImpl
                val downloadDb = downloadDao.database
                downloadDb.b()
                val downloadDelete = downloadDao.deleteStatement
                val downloadStatement = downloadDelete.a()
                val id = bookId.toLong()
                // Argument 1 is the book id. The shelf delete below also binds the user id as
                // argument 2.
                downloadStatement.m(1, id)
                // The nested finally blocks still run k() and hand the statement back to
                // downloadDelete when the delete throws.
                try {
                    downloadDb.c()
                    try {
                        downloadStatement.M()
                        downloadDb.p()
                    } finally {
                        downloadDb.k()
                    }
                } finally {
                    downloadDelete.d(downloadStatement)
                }

                // This is a separate block, so if the download delete throws, the shelf row is
                // never deleted.
                val shelfDao = appDatabase.bookShelfDao()
                val shelfDb = shelfDao.database
                shelfDb.b()
                val shelfDelete = shelfDao.deleteStatement
                val shelfStatement = shelfDelete.a()
                shelfStatement.m(1, id)
                shelfStatement.m(2, userId.toLong())
                try {
                    shelfDb.c()
                    try {
                        shelfStatement.M()
                        shelfDb.p()
                    } finally {
                        shelfDb.k()
                    }
                } finally {
                    shelfDelete.d(shelfStatement)
                }
            }
        }
    }
}
