/*
 * Reconciles a user's local bookshelf with the remote list couldShelf and reports whether any
 * local guest books had to be moved. Guest books missing from couldShelf, the user's book count
 * and the current maximum order values are read first, outside any transaction; the rest runs in
 * one runInTransaction and only when that count is 100 or less. Inside, stale local books and
 * folders are deleted, the missing guest books are reordered, and then each remote entry is walked
 * from last to first and either inserted or merged into its local row. The two order counters are
 * shared mutable state across these steps, so each new or moved entry gets a larger order value
 * than the one before.
 */
package com.elritix.data.database

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import dao.BookDao as BookDao_Impl
import entity.BookCover
import entity.BookShelfItem

/**
 * Function object holding the remote shelf list and the user it reconciles against.
 */
internal class UpdateBookShelfInfoLambda(
    private val repository: LocalProvider,
    private val userId: Int,
    private val couldShelf: List<BookShelfItem>
) : (List<BookShelfItem>) -> Boolean {

    /**
     * The result comes from needMigrateBook, which is computed before the count check, so it can
     * be true even when the transaction body is skipped.
     */
    override fun invoke(it: List<BookShelfItem>): Boolean {
        // Guest books are matched against couldShelf by bookId only.
        val guestBooks = (repository.dispatcher.delegate as AppDatabase).getShelfDao().getGuestBooks()
        val couldShelf = this.couldShelf
        // Guest books that the remote shelf does not contain
        val needMigrateBook = guestBooks.filter { guest ->
            couldShelf.firstOrNull { candidate -> guest.bookId == candidate.bookId } == null
        }
        val count = (repository.dispatcher.delegate as AppDatabase).getShelfDao().countBooks(userId)
        // A null count from the DAO counts as an empty shelf, so the sync still runs.
        val shelfCount = count ?: 0
        // Both maxima are read once here; the transaction lambda captures these vars and
        // increments them, so each step carries on from the last. Example: maxOrder 10 with one
        // missing guest book gives it 11, and the next new remote book gets 12.
        var maxOrderFile = (repository.dispatcher.delegate as AppDatabase).getShelfDao().getMaxOrderFile(userId)
        var maxOrder = (repository.dispatcher.delegate as AppDatabase).getShelfDao().getMaxOrder(userId)
        val repository = this.repository
        val dispatcher = repository.dispatcher
        val userId = this.userId
        (dispatcher.delegate as AppDatabase).runInTransaction(Runnable {
            // Above 100 books the whole reconciliation is skipped, but the return value still
            // reports needMigrateBook.
            if (shelfCount <= 100) {
                val shelfDao = (repository.dispatcher.delegate as AppDatabase).getShelfDao()
                // Local rows are read from the highest order down; order is an SQL keyword, hence
                // the backticks.
                val statement = RoomSQLiteQuery.acquire("select * from book_shelf where userId=? order by `order` desc", 1)
                val userIdLong = userId.toLong()
                statement.bindLong(1, userIdLong)
                val database = shelfDao.database
                database.assertNotSuspendingTransaction()
                val cursor = query(database, statement, false, null)
                // The whole shelf is materialised and the cursor closed before any delete runs, so
                // the deletes below never affect this iteration.
                val shelfBooks = try {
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
                    // Presized to the row count so the list does not grow while rows are added.
                    val result = ArrayList<BookShelfItem>(cursor.count)
                    while (cursor.moveToNext()) {
                        // The cover is null only when both image columns are null; otherwise each
                        // side keeps its own nullability.
                        val cover = if (cursor.isNull(vertIndex) && cursor.isNull(horzIndex)) {
                            null
                        } else {
                            BookCover(
                                if (cursor.isNull(vertIndex)) null else cursor.getString(vertIndex),
                                if (cursor.isNull(horzIndex)) null else cursor.getString(horzIndex)
                            )
                        }
                        // The arguments must follow BookShelfItem's constructor order;
                        // bookUpdateState is stored as an integer and read as true when non-zero.
                        result.add(
                            BookShelfItem(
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
                    statement.release()
                }
                // Drop local books and folders that are no longer on the remote shelf
                for (shelfItem in shelfBooks) {
                    val bookId = shelfItem.bookId
                    // Rows with a positive id are books and survive only while some remote entry
                    // has the same bookId.
                    if (bookId > 0) {
                        if (couldShelf.firstOrNull { candidate -> candidate.bookId == shelfItem.bookId } == null) {
                            shelfDao.deleteBook(userId, shelfItem.bookId)
                        }
                    } else if (bookId == 0 && shelfItem.folderName.isNotEmpty() && shelfItem.top < 2) {
                        // Folder rows are those with bookId exactly 0, a non-empty folderName and
                        // top below 2, and one survives when a remote entry's tId equals its
                        // folderName; rows with negative ids or top of 2 or more are never deleted
                        // here.
                        if (couldShelf.firstOrNull { candidate -> candidate.tId == shelfItem.folderName } == null) {
                            val folderName = shelfItem.folderName
                            database.assertNotSuspendingTransaction()
                            // The DAO's prepared delete statement is taken from its holder with
                            // the folder name bound at index 1 and the user id at index 2.
                            val deleteStatement = shelfDao.deleteFolderStatement
                            val folderStatement = deleteStatement.acquire()
                            folderStatement.bindString(1, folderName)
                            folderStatement.bindLong(2, userIdLong)
                            try {
                                // This begin and end nest inside the outer runInTransaction, and
                                // the outer finally hands the statement back to its holder even
                                // when the update throws.
                                database.beginTransaction()
                                try {
                                    folderStatement.executeUpdateDelete()
                                    database.setTransactionSuccessful()
                                } finally {
                                    database.endTransaction()
                                }
                            } finally {
                                deleteStatement.release(folderStatement)
                            }
                        }
                    }
                }
                // Missing guest books are placed after the current maxima in the order of the
                // guest list, before any remote entry is inserted.
                val empty = needMigrateBook.isEmpty()
                val appDatabase = repository.dispatcher.delegate as AppDatabase
                if (!empty) {
                    for (needMigrate in needMigrateBook) {
                        maxOrder += 1f
                        maxOrderFile += 1f
                        val migrateDao = appDatabase.getShelfDao()
                        val migrateBookId = needMigrate.bookId
                        migrateDao.updateOrder(userId, maxOrder, maxOrderFile, migrateBookId)
                    }
                }
                // New entries get increasing order values, so walking the list in reverse gives
                // the first remote entry the largest one: for [A, B], both new, with maxOrder 12,
                // B gets 13 and A gets 14, and A comes first when the shelf is read by order
                // descending.
                couldShelf.reversed().forEachIndexed { _, item ->
                    val itemBookId = item.bookId
                    if (itemBookId > 0) {
                        // Books are looked up by a tId that holds the book id as text, which
                        // matches the tId given to the rows inserted just below.
                        val existing = shelfDao.getBookByTid(userId, itemBookId.toString())
                        if (existing == null) {
                            maxOrder += 1f
                            maxOrderFile += 1f
                            // A new row stores the book id string as its tId, falls back to the
                            // repository's folder name when the remote one is empty, and records
                            // createTime in seconds since the epoch.
                            shelfDao.insertBook(
                                BookShelfItem(
                                    userId, item.sectionId, item.bookStatus, item.bookUpdate, item.bookChapters,
                                    item.lastChapterId, item.lastChapterTitle, item.isGive, item.bookId, item.bookName,
                                    item.subClassName, item.cover, item.badgeText, item.badgeColor, item.bookId.toString(),
                                    if (item.folderName.isEmpty()) repository.folderName(userId) else item.folderName,
                                    maxOrderFile, maxOrder, item.top, System.currentTimeMillis() / 1000L,
                                    bookChecked = item.bookChecked
                                )
                            )
                        } else {
                            // Here && binds tighter than ||, so the flag is set when the remote
                            // copy is newer and has a different last chapter, when the local row
                            // was already flagged, or when the remote copy has more chapters.
                            // Example: local bookUpdate 100, lastChapterId 5, 10 chapters,
                            // unflagged; a remote copy with 120, 6, 10 gives true, but one with
                            // 120, 5, 10 gives false.
                            val updateState = item.bookUpdate > existing.bookUpdate && item.lastChapterId != existing.lastChapterId ||
                                existing.bookUpdateState || existing.bookChapters < item.bookChapters
                            // When any compared field differs, the local row is deleted and the
                            // remote values are copied into existing, including the remote order
                            // and orderFile; the shared counters do not move on this path.
                            if (existing.isGive != item.isGive || existing.bookName != item.bookName ||
                                existing.lastChapterTitle != item.lastChapterTitle || existing.lastChapterId != item.lastChapterId ||
                                existing.bookUpdate != item.bookUpdate || existing.cover != item.cover || existing.top != item.top ||
                                existing.order != item.order || existing.orderFile != item.orderFile ||
                                existing.folderName != item.folderName || existing.badgeColor != item.badgeColor ||
                                existing.badgeColor != item.badgeColor || existing.badgeText != item.badgeText ||
                                existing.bookChapters != item.bookChapters || existing.subClassName != item.subClassName ||
                                existing.bookChecked != item.bookChecked
                            ) {
                                shelfDao.deleteBook(userId, existing.bookId)
                                existing.tId = item.tId
                                existing.bookId = item.bookId
                                existing.order = item.order
                                existing.folderName = item.folderName
                                existing.orderFile = item.orderFile
                                existing.lastChapterId = item.lastChapterId
                                existing.lastChapterTitle = item.lastChapterTitle
                                existing.bookUpdate = item.bookUpdate
                                existing.top = item.top
                                existing.bookName = item.bookName
                                existing.cover = item.cover
                                existing.userId = userId
                                existing.isGive = item.isGive
                                existing.badgeText = item.badgeText
                                existing.badgeColor = item.badgeColor
                                existing.bookChapters = item.bookChapters
                                existing.bookStatus = item.bookStatus
                                existing.subClassName = item.subClassName
                                existing.bookChecked = item.bookChecked
                            }
                            if (updateState) {
                                // The book has new chapters, so its cached book record is removed
                                val bookDao = appDatabase.getCommentDao() as BookDao_Impl
                                // The delete runs only when a book row exists for this id, and it
                                // binds that row's own bookId.
                                val book = bookDao.getBook(item.bookId)
                                if (book != null) {
                                    val bookDaoImpl = bookDao as BookDao_Impl
                                    val bookDatabase = bookDaoImpl.database
                                    bookDatabase.assertNotSuspendingTransaction()
                                    val deleteStatement = bookDaoImpl.deleteBookStatement
                                    val bookStatement = deleteStatement.acquire()
                                    bookStatement.bindLong(1, book.bookId.toLong())
                                    try {
                                        bookDatabase.beginTransaction()
                                        try {
                                            bookStatement.executeUpdateDelete()
                                            bookDatabase.setTransactionSuccessful()
                                        } finally {
                                            bookDatabase.endTransaction()
                                        }
                                    } finally {
                                        deleteStatement.release(bookStatement)
                                    }
                                }
                            }
                            // The flag is written and the row reinserted for every existing book,
                            // whether or not any fields changed.
                            existing.bookUpdateState = updateState
                            shelfDao.insertBook(existing)
                        }
                    } else {
                        // Entries with a non-positive id are folders, matched by their tId against
                        // the local folderName.
                        val tId = item.tId
                        val folderQuery = RoomSQLiteQuery.acquire(
                            "select * from book_shelf where userId=? and folderName = ? and bookId <= 0", 2
                        )
                        folderQuery.bindLong(1, userIdLong)
                        folderQuery.bindString(2, tId)
                        database.assertNotSuspendingTransaction()
                        val folderCursor = query(database, folderQuery, false, null)
                        // Only the first matching folder row is used; when none matches, folder is
                        // null.
                        val folder = try {
                            val userIdIndex = getColumnIndexOrThrow(folderCursor, "userId")
                            val sectionIdIndex = getColumnIndexOrThrow(folderCursor, "sectionId")
                            val bookStatusIndex = getColumnIndexOrThrow(folderCursor, "bookStatus")
                            val bookUpdateIndex = getColumnIndexOrThrow(folderCursor, "bookUpdate")
                            val bookChaptersIndex = getColumnIndexOrThrow(folderCursor, "bookChapters")
                            val lastChapterIdIndex = getColumnIndexOrThrow(folderCursor, "lastChapterId")
                            val lastChapterTitleIndex = getColumnIndexOrThrow(folderCursor, "lastChapterTitle")
                            val isGiveIndex = getColumnIndexOrThrow(folderCursor, "isGive")
                            val bookIdIndex = getColumnIndexOrThrow(folderCursor, "bookId")
                            val bookNameIndex = getColumnIndexOrThrow(folderCursor, "bookName")
                            val subClassNameIndex = getColumnIndexOrThrow(folderCursor, "subClassName")
                            val badgeTextIndex = getColumnIndexOrThrow(folderCursor, "badgeText")
                            val badgeColorIndex = getColumnIndexOrThrow(folderCursor, "badgeColor")
                            val tIdIndex = getColumnIndexOrThrow(folderCursor, "tId")
                            val folderNameIndex = getColumnIndexOrThrow(folderCursor, "folderName")
                            val orderFileIndex = getColumnIndexOrThrow(folderCursor, "orderFile")
                            val orderIndex = getColumnIndexOrThrow(folderCursor, "order")
                            val topIndex = getColumnIndexOrThrow(folderCursor, "top")
                            val createTimeIndex = getColumnIndexOrThrow(folderCursor, "createTime")
                            val bookUpdateStateIndex = getColumnIndexOrThrow(folderCursor, "bookUpdateState")
                            val bookCheckedIndex = getColumnIndexOrThrow(folderCursor, "bookChecked")
                            val totalPvIndex = getColumnIndexOrThrow(folderCursor, "totalPv")
                            val sourceTotalPvIndex = getColumnIndexOrThrow(folderCursor, "sourceTotalPv")
                            val vertIndex = getColumnIndexOrThrow(folderCursor, "vert")
                            val horzIndex = getColumnIndexOrThrow(folderCursor, "horz")
                            if (folderCursor.moveToFirst()) {
                                val cover = if (folderCursor.isNull(vertIndex) && folderCursor.isNull(horzIndex)) {
                                    null
                                } else {
                                    BookCover(
                                        if (folderCursor.isNull(vertIndex)) null else folderCursor.getString(vertIndex),
                                        if (folderCursor.isNull(horzIndex)) null else folderCursor.getString(horzIndex)
                                    )
                                }
                                BookShelfItem(
                                    folderCursor.getInt(userIdIndex),
                                    folderCursor.getInt(sectionIdIndex),
                                    folderCursor.getInt(bookStatusIndex),
                                    folderCursor.getLong(bookUpdateIndex),
                                    folderCursor.getInt(bookChaptersIndex),
                                    folderCursor.getInt(lastChapterIdIndex),
                                    folderCursor.getString(lastChapterTitleIndex),
                                    folderCursor.getInt(isGiveIndex),
                                    folderCursor.getInt(bookIdIndex),
                                    folderCursor.getString(bookNameIndex),
                                    folderCursor.getString(subClassNameIndex),
                                    cover,
                                    folderCursor.getString(badgeTextIndex),
                                    folderCursor.getString(badgeColorIndex),
                                    folderCursor.getString(tIdIndex),
                                    folderCursor.getString(folderNameIndex),
                                    folderCursor.getFloat(orderFileIndex),
                                    folderCursor.getFloat(orderIndex),
                                    folderCursor.getInt(topIndex),
                                    folderCursor.getLong(createTimeIndex),
                                    folderCursor.getInt(bookUpdateStateIndex) != 0,
                                    folderCursor.getInt(bookCheckedIndex),
                                    folderCursor.getString(totalPvIndex),
                                    folderCursor.getInt(sourceTotalPvIndex)
                                )
                            } else {
                                null
                            }
                        } finally {
                            folderCursor.close()
                            folderQuery.release()
                        }
                        // A new folder advances only maxOrder, not maxOrderFile; its tId also
                        // serves as its folderName, and every other field keeps the BookShelfItem
                        // default.
                        if (folder == null) {
                            maxOrder += 1f
                            val order = maxOrder
                            shelfDao.insertBook(
                                BookShelfItem(
                                    userId = userId,
                                    tId = item.tId,
                                    folderName = item.tId,
                                    order = order,
                                    top = item.top,
                                    createTime = System.currentTimeMillis() / 1000L
                                )
                            )
                        } else {
                            // An existing folder takes the remote order and top, keeps its other
                            // columns, and is written back.
                            folder.order = item.order
                            folder.top = item.top
                            shelfDao.insertBook(folder)
                        }
                    }
                }
            }
        })
        // True means at least one guest book was missing from couldShelf.
        return needMigrateBook.isNotEmpty()
    }
}
