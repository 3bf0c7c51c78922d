/*
 * Runs one of two per-user maintenance passes over the local database as a Runnable, chosen by
 * type. With type 0 it reads the user's shelf rows in orderFile order and writes each row's
 * position back through one shared update statement. It then rereads the shelf through
 * orderByTopNotDesc and writes a second, descending number through one of two statements, chosen
 * by whether the row's top value is positive. Any other type reads the user's download rows,
 * deletes those with no downloaded chapters, and calls updateDownloadState with zeros for the rest
 * whose downloadState is non-zero. Every write is a single-row statement in its own transaction,
 * run on the calling thread.
 */
package com.elritix.data.database

import androidx.room.util.getColumnIndexOrThrow

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.query as roomQuery
import entity.BookCover
import entity.DownloadBook
import entity.BookShelfItem as ShelfBook
import com.elritix.data.database.BookDao as BookShelfRepository

/**
 * Holds the repository whose localSource.db is cast to AppDatabase for every DAO lookup, the user
 * whose rows are read and written, and the pass selector; all three are read-only and no other
 * state is kept between runs.
 */
class BookShelfSyncTask constructor(
    val owner: BookShelfRepository,
    val userId: Int,
    val type: Int
) : Runnable {
    /**
     * Exceptions from a cast, a missing column or a failed statement are not caught here, so they
     * end the pass and propagate out of run, leaving earlier single-row writes committed.
     */
    override fun run() {
        // Only 0 selects the shelf pass; every other value, not just 1, falls through to the
        // download pass.
        when (type) {
            0 -> {
                val shelfDao = (owner.localSource.db as AppDatabase).getShelfDao()
                // Rows with bookId 0 or below are skipped, and the descending orderFile sort fixes
                // the indices used by the first write loop; the pooled query has one bind slot and
                // must be released after use.
                val query = RoomSQLiteQuery.acquire("select * from book_shelf where userId=? and bookId > 0 order by orderFile desc", 1)
                // Kept as a Long because every statement below binds the user through bindLong.
                val userIdArg = userId.toLong()
                query.bindLong(1, userIdArg)
                val database: RoomDatabase = shelfDao.database
                // Room's guard that this blocking call is not made inside a suspending
                // transaction; the same check precedes each write below.
                database.assertNotSuspendingTransaction()
                // No cancellation signal and no cursor copy; the cursor must be closed, which the
                // finally block does even when a column lookup or row mapping throws.
                val cursor: Cursor = roomQuery(database, query, false, null)
                val list = try {
                    // Each lookup throws IllegalArgumentException if the result lacks the column,
                    // which aborts the whole pass before any row is read.
                    val userIdIndex = getColumnIndexOrThrow(cursor, "userId")
                    val sectionIdIndex = getColumnIndexOrThrow(cursor, "sectionId")
                    val bookStatusIndex = getColumnIndexOrThrow(cursor, "bookStatus")
                    val bookUpdateIndex = getColumnIndexOrThrow(cursor, "bookUpdate")
                    val bookChaptersIndex = getColumnIndexOrThrow(cursor, "bookChapters")
                    val lastChapterIdIndex = getColumnIndexOrThrow(cursor, "lastChapterId")
                    val lastChapterTitleIndex = getColumnIndexOrThrow(cursor, "lastChapterTitle")
                    val isGiveIndex = getColumnIndexOrThrow(cursor, "isGive")
                    val bookIdIndex = getColumnIndexOrThrow(cursor, "bookId")
                    val bookNameIndex = getColumnIndexOrThrow(cursor, "bookName")
                    val subClassNameIndex = getColumnIndexOrThrow(cursor, "subClassName")
                    val badgeTextIndex = getColumnIndexOrThrow(cursor, "badgeText")
                    val badgeColorIndex = getColumnIndexOrThrow(cursor, "badgeColor")
                    val tIdIndex = getColumnIndexOrThrow(cursor, "tId")
                    val folderNameIndex = getColumnIndexOrThrow(cursor, "folderName")
                    val orderFileIndex = getColumnIndexOrThrow(cursor, "orderFile")
                    val orderIndex = getColumnIndexOrThrow(cursor, "order")
                    val topIndex = getColumnIndexOrThrow(cursor, "top")
                    val createTimeIndex = getColumnIndexOrThrow(cursor, "createTime")
                    val bookUpdateStateIndex = getColumnIndexOrThrow(cursor, "bookUpdateState")
                    val bookCheckedIndex = getColumnIndexOrThrow(cursor, "bookChecked")
                    val totalPvIndex = getColumnIndexOrThrow(cursor, "totalPv")
                    val sourceTotalPvIndex = getColumnIndexOrThrow(cursor, "sourceTotalPv")
                    val vertIndex = getColumnIndexOrThrow(cursor, "vert")
                    val horzIndex = getColumnIndexOrThrow(cursor, "horz")
                    // Sized from the cursor's row count so the list doesn't grow while filling.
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
                        // Arguments go to the ShelfBook constructor by position, so their order
                        // must match its parameter list; bookUpdateState is stored as an integer
                        // and read as true for any non-zero value.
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
                    // Closing the cursor and then releasing the query returns both resources even
                    // if mapping threw.
                    cursor.close()
                    query.release()
                }
                // Writes each book's index in the orderFile-descending list as the first bound
                // value: with three books the first gets 0, the second 1 and the third 2, each
                // keyed by tId and user.
                list.forEachIndexed { index, book ->
                    val dao = (owner.localSource.db as AppDatabase).getShelfDao()
                    val db: RoomDatabase = dao.database
                    db.assertNotSuspendingTransaction()
                    // The shared statement is handed out by acquire and must be released in the
                    // finally below so the next iteration can acquire it again.
                    val statementHolder: SharedSQLiteStatement = dao.updateBookCounterStatement
                    val statement = statementHolder.acquire()
                    statement.bindDouble(1, index.toFloat().toDouble())
                    statement.bindString(2, book.tId)
                    statement.bindLong(3, userIdArg)
                    try {
                        // Each row update has its own transaction; setTransactionSuccessful is
                        // reached only if executeUpdateDelete returns, otherwise endTransaction
                        // rolls back that one update and the exception ends the pass.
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
                        // This loop rereads the shelf after the first loop's writes, so
                        // orderByTopNotDesc sees the new values; rows with a positive top go
                        // through the order statement, the rest through the draft statement, which
                        // also binds folderName.
                        val dao = (owner.localSource.db as AppDatabase).getShelfDao()
                        val db: RoomDatabase = dao.database
                        db.assertNotSuspendingTransaction()
                        val statementHolder: SharedSQLiteStatement = dao.updateBookCounterOrderStatement
                        val statement = statementHolder.acquire()
                        // Numbers count down from the first query's row count: with list.size 3,
                        // the rows at index 0, 1 and 2 get 3, 2 and 1.
                        statement.bindDouble(1, (list.size.toFloat() - index).toDouble())
                        statement.bindString(2, book.tId)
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
                        statement.bindDouble(1, (list.size.toFloat() - index).toDouble())
                        statement.bindString(2, book.tId)
                        // Only this statement binds folderName, as slot 3, which moves the user id
                        // to slot 4.
                        statement.bindString(3, book.folderName)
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
                // Same read, map and close pattern as the shelf pass, over the download table
                // sorted by downloadState.
                val downloadDao = (owner.localSource.db as AppDatabase).getSubscribeDao()
                val query = RoomSQLiteQuery.acquire("select * from download where userId=? order by downloadState", 1)
                val userIdArg = userId.toLong()
                query.bindLong(1, userIdArg)
                val database: RoomDatabase = downloadDao.database
                database.assertNotSuspendingTransaction()
                val cursor: Cursor = roomQuery(database, query, false, null)
                val subscribes = try {
                    val userIdIndex = getColumnIndexOrThrow(cursor, "userId")
                    val bookIdIndex = getColumnIndexOrThrow(cursor, "bookId")
                    val bookNameIndex = getColumnIndexOrThrow(cursor, "bookName")
                    val subClassNameIndex = getColumnIndexOrThrow(cursor, "subClassName")
                    val downloadStateIndex = getColumnIndexOrThrow(cursor, "downloadState")
                    val downloadedChapterNumIndex = getColumnIndexOrThrow(cursor, "downloadedChapterNum")
                    val chapterIdIndex = getColumnIndexOrThrow(cursor, "chapterId")
                    val updateTimeIndex = getColumnIndexOrThrow(cursor, "updateTime")
                    val downloadingChapterNumIndex = getColumnIndexOrThrow(cursor, "downloadingChapterNum")
                    val vertIndex = getColumnIndexOrThrow(cursor, "vert")
                    val horzIndex = getColumnIndexOrThrow(cursor, "horz")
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
                        // The DownloadBook constructor takes the cover between subClassName and
                        // downloadState, so its argument order differs from the order the columns
                        // are read above.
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

                // Each row gets at most one action: downloaded 0 with state 2 is deleted,
                // downloaded 5 with state 2 goes to updateDownloadState, and downloaded 5 with
                // state 0 is left untouched.
                subscribes.forEach {
                    if (it.downloadedChapterNum == 0) {
                        val dao = (owner.localSource.db as AppDatabase).getSubscribeDao()
                        val db: RoomDatabase = dao.database
                        db.assertNotSuspendingTransaction()
                        // The delete binds bookId and then the user id, so each call targets one
                        // book of this user, in its own transaction.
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
                        // Goes through the repository instead of a DAO statement, passing zeros
                        // for its last three arguments.
                        owner.updateDownloadState(it.bookId, userId, 0, 0, 0)
                    }
                }
            }
        }
    }
}
