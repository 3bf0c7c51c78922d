package com.elritix.data.database

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.work.d0_2
import dbutil.DbUtil
import entity.BookCover
import entity.DownloadBook
import entity.ShelfBook

/**
 * Runnable that rewrites local data for one user: type 0 renumbers shelf books and any other type
 * prunes and resets download records. All database work here is blocking and runs on the calling
 * thread.
 */
class BookShelfSyncTask constructor(
    val owner: BookShelfRepository,
    val userId: Int,
    val type: Int
) : Runnable {
    /**
     * Each write below commits in its own transaction. An exception part way through leaves
     * earlier rows updated and later ones untouched, and nothing is rolled back across a loop.
     */
    override fun run() {
        when (type) {
            0 -> {
                val shelfDao = (owner.localSource.db as AppDatabase).getShelfDao()
                // Rows with bookId 0 or below are skipped. Rows come highest orderFile first,
                // which fixes the index each book gets in the first pass.
                val query = RoomSQLiteQuery.a(1, "select * from book_shelf where userId=? and bookId > 0 order by orderFile desc")
                val userIdArg = userId.toLong()
                query.bindLong(1, userIdArg)
                val database: RoomDatabase = shelfDao.database
                // Fails fast when called from inside a suspending Room transaction, because this
                // code only supports blocking access.
                database.assertNotSuspendingTransaction()
                val cursor: Cursor = DbUtil.query(database, query, false)
                val list = try {
                    val userIdIndex = d0_2.g(cursor, "userId")
                    val sectionIdIndex = d0_2.g(cursor, "sectionId")
                    val bookStatusIndex = d0_2.g(cursor, "bookStatus")
                    val bookUpdateIndex = d0_2.g(cursor, "bookUpdate")
                    val bookChaptersIndex = d0_2.g(cursor, "bookChapters")
                    val lastChapterIdIndex = d0_2.g(cursor, "lastChapterId")
                    val lastChapterTitleIndex = d0_2.g(cursor, "lastChapterTitle")
                    val isGiveIndex = d0_2.g(cursor, "isGive")
                    val bookIdIndex = d0_2.g(cursor, "bookId")
                    val bookNameIndex = d0_2.g(cursor, "bookName")
                    val subClassNameIndex = d0_2.g(cursor, "subClassName")
                    val badgeTextIndex = d0_2.g(cursor, "badgeText")
                    val badgeColorIndex = d0_2.g(cursor, "badgeColor")
                    val tIdIndex = d0_2.g(cursor, "tId")
                    val folderNameIndex = d0_2.g(cursor, "folderName")
                    val orderFileIndex = d0_2.g(cursor, "orderFile")
                    val orderIndex = d0_2.g(cursor, "order")
                    val topIndex = d0_2.g(cursor, "top")
                    val createTimeIndex = d0_2.g(cursor, "createTime")
                    val bookUpdateStateIndex = d0_2.g(cursor, "bookUpdateState")
                    val bookCheckedIndex = d0_2.g(cursor, "bookChecked")
                    val totalPvIndex = d0_2.g(cursor, "totalPv")
                    val sourceTotalPvIndex = d0_2.g(cursor, "sourceTotalPv")
                    val vertIndex = d0_2.g(cursor, "vert")
                    val horzIndex = d0_2.g(cursor, "horz")
                    // Capacity is the row count, so the list never has to grow while filling; zero
                    // rows give an empty list and the first update pass does nothing.
                    val result = ArrayList<ShelfBook>(cursor.count)
                    while (cursor.moveToNext()) {
                        // The cover is only built when at least one of its columns is set
                        val cover = if (cursor.isNull(vertIndex) && cursor.isNull(horzIndex)) {
                            null
                        } else {
                            BookCover(
                                if (cursor.isNull(vertIndex)) null else cursor.getString(vertIndex),
                                if (cursor.isNull(horzIndex)) null else cursor.getString(horzIndex)
                            )
                        }
                        // bookUpdateState is stored as an integer and any non-zero value reads as
                        // true; nullable text columns are read without an isNull check, unlike the
                        // cover columns.
                        result.add(
                            ShelfBook(
                                cursor.getInt(userIdIndex),
                                cursor.getInt(sectionIdIndex),
                                cursor.getInt(bookStatusIndex),
                                cursor.getLong(bookUpdateIndex),
                                cursor.getInt(bookChaptersIndex),
                                cursor.getInt(lastChapterIdIndex),
                                cursor.getString(lastChapterTitleIndex),
                                cursor.getInt(isGiveIndex),
                                cursor.getInt(bookIdIndex),
                                cursor.getString(bookNameIndex),
                                cursor.getString(subClassNameIndex),
                                cover,
                                cursor.getString(badgeTextIndex),
                                cursor.getString(badgeColorIndex),
                                cursor.getString(tIdIndex),
                                cursor.getString(folderNameIndex),
                                cursor.getFloat(orderFileIndex),
                                cursor.getFloat(orderIndex),
                                cursor.getInt(topIndex),
                                cursor.getLong(createTimeIndex),
                                cursor.getInt(bookUpdateStateIndex) != 0,
                                cursor.getInt(bookCheckedIndex),
                                cursor.getString(totalPvIndex),
                                cursor.getInt(sourceTotalPvIndex)
                            )
                        )
                    }
                    result
                } finally {
                    cursor.close()
                    query.release()
                }
                // First pass: the book with the highest orderFile gets 0, the next 1, and so on.
                // Three books get 0.0, 1.0 and 2.0; the float is widened only because the
                // statement binds doubles.
                list.forEachIndexed { index, book ->
                    val dao = (owner.localSource.db as AppDatabase).getShelfDao()
                    val db: RoomDatabase = dao.database
                    db.assertNotSuspendingTransaction()
                    val statementHolder: SharedSQLiteStatement = dao.updateBookCounterStatement
                    // The shared statement is acquired for every row and must be handed back
                    // through release in finally so later acquires can reuse it.
                    val statement = statementHolder.acquire()
                    statement.bindDouble(1, index.toFloat().toDouble())
                    statement.bindString(2, book.bookId)
                    statement.bindLong(3, userIdArg)
                    try {
                        db.beginTransaction()
                        try {
                            statement.executeUpdateDelete()
                            db.setTransactionSuccessful()
                        } finally {
                            db.endTransaction()
                        }
                    } finally {
                        statementHolder.release(statement)
                    }
                }
                (owner.localSource.db as AppDatabase).getShelfDao().orderByTopNotDesc(userId).forEachIndexed { index, book ->
                    if (book.top > 0) {
                        val dao = (owner.localSource.db as AppDatabase).getShelfDao()
                        val db: RoomDatabase = dao.database
                        db.assertNotSuspendingTransaction()
                        val statementHolder: SharedSQLiteStatement = dao.updateBookCounterOrderStatement
                        val statement = statementHolder.acquire()
                        // The count starts from the first query's size, not this query's, so if
                        // this query returns more rows the values reach zero and go negative. With
                        // list.size 2, index 3 gives -1.0.
                        statement.bindDouble(1, (list.size.toFloat() - index).toDouble())
                        statement.bindString(2, book.bookId)
                        statement.bindLong(3, userIdArg)
                        try {
                            db.beginTransaction()
                            try {
                                statement.executeUpdateDelete()
                                db.setTransactionSuccessful()
                            } finally {
                                db.endTransaction()
                            }
                        } finally {
                            statementHolder.release(statement)
                        }
                    } else {
                        val dao = (owner.localSource.db as AppDatabase).getShelfDao()
                        val db: RoomDatabase = dao.database
                        db.assertNotSuspendingTransaction()
                        val statementHolder: SharedSQLiteStatement = dao.updateBookCounterDraftStatement
                        val statement = statementHolder.acquire()
                        // Same count-down as the top branch, because index advances over every row
                        // of this query whichever statement it uses.
                        statement.bindDouble(1, (list.size.toFloat() - index).toDouble())
                        statement.bindString(2, book.bookId)
                        statement.bindString(3, book.draft)
                        statement.bindLong(4, userIdArg)
                        try {
                            db.beginTransaction()
                            try {
                                statement.executeUpdateDelete()
                                db.setTransactionSuccessful()
                            } finally {
                                db.endTransaction()
                            }
                        } finally {
                            statementHolder.release(statement)
                        }
                    }
                }
            }
            else -> {
                // Download branch: rows come in ascending downloadState order.
                val downloadDao = (owner.localSource.db as AppDatabase).getSubscribeDao()
                val query = RoomSQLiteQuery.a(1, "select * from download where userId=? order by downloadState")
                val userIdArg = userId.toLong()
                query.bindLong(1, userIdArg)
                val database: RoomDatabase = downloadDao.database
                database.assertNotSuspendingTransaction()
                val cursor: Cursor = DbUtil.query(database, query, false)
                val subscribes = try {
                    val userIdIndex = d0_2.g(cursor, "userId")
                    val bookIdIndex = d0_2.g(cursor, "bookId")
                    val bookNameIndex = d0_2.g(cursor, "bookName")
                    val subClassNameIndex = d0_2.g(cursor, "subClassName")
                    val downloadStateIndex = d0_2.g(cursor, "downloadState")
                    val downloadedChapterNumIndex = d0_2.g(cursor, "downloadedChapterNum")
                    val chapterIdIndex = d0_2.g(cursor, "chapterId")
                    val updateTimeIndex = d0_2.g(cursor, "updateTime")
                    val downloadingChapterNumIndex = d0_2.g(cursor, "downloadingChapterNum")
                    val vertIndex = d0_2.g(cursor, "vert")
                    val horzIndex = d0_2.g(cursor, "horz")
                    val result = ArrayList<DownloadBook>(cursor.count)
                    while (cursor.moveToNext()) {
                        val readUserId = cursor.getInt(userIdIndex)
                        val bookId = cursor.getInt(bookIdIndex)
                        val bookName = cursor.getString(bookNameIndex)
                        val subClassName = cursor.getString(subClassNameIndex)
                        val downloadState = cursor.getInt(downloadStateIndex)
                        val downloadedChapterNum = cursor.getInt(downloadedChapterNumIndex)
                        val chapterId = cursor.getInt(chapterIdIndex)
                        val updateTime = cursor.getLong(updateTimeIndex)
                        val downloadingChapterNum = cursor.getInt(downloadingChapterNumIndex)
                        // The cover is only built when at least one of its columns is set
                        val cover = if (cursor.isNull(vertIndex) && cursor.isNull(horzIndex)) {
                            null
                        } else {
                            BookCover(
                                if (cursor.isNull(vertIndex)) null else cursor.getString(vertIndex),
                                if (cursor.isNull(horzIndex)) null else cursor.getString(horzIndex)
                            )
                        }
                        result.add(
                            DownloadBook(
                                readUserId, bookId, bookName, subClassName, cover, downloadState,
                                downloadedChapterNum, chapterId, updateTime, downloadingChapterNum
                            )
                        )
                    }
                    result
                } finally {
                    cursor.close()
                    query.release()
                }

                // A record with no downloaded chapters is deleted whatever its state. Otherwise a
                // record with non-zero downloadState is reset through updateDownloadState with
                // zeros, and records already at state 0 are left alone.
                subscribes.forEach {
                    if (it.downloadedChapterNum == 0) {
                        val dao = (owner.localSource.db as AppDatabase).getSubscribeDao()
                        val db: RoomDatabase = dao.database
                        db.assertNotSuspendingTransaction()
                        val statementHolder: SharedSQLiteStatement = dao.deleteStatement
                        val statement = statementHolder.acquire()
                        statement.bindLong(1, it.bookId.toLong())
                        statement.bindLong(2, userIdArg)
                        try {
                            db.beginTransaction()
                            try {
                                statement.executeUpdateDelete()
                                db.setTransactionSuccessful()
                            } finally {
                                db.endTransaction()
                            }
                        } finally {
                            statementHolder.release(statement)
                        }
                    } else if (it.downloadState != 0) {
                        owner.updateDownloadState(it.bookId, userId, 0, 0, 0)
                    }
                }
            }
        }
    }
}
