/*
 * Maps the book table of a Room database to BookInfo values and back. getQueryById reads at most
 * one row for a bookId, and executeQuery inserts one book through insertAdapter inside its own
 * transaction. syncBooks chains the two to merge a fetched list into what is stored. Both instance
 * methods first assert that they are not inside a suspending transaction. Every statement holder
 * is built in init against the same database and is never reassigned.
 */
package dao

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndexOrThrow
import com.elritix.data.database.AppDatabase_Impl
import entity.BookCover
import entity.BookInfo

class BookDao(val database: AppDatabase_Impl) : QueryProvider() {
    val insertAdapter: androidx.work.impl.model.RowInsertAdapter

    val adapter27: BookShelfQuery

    val adapter28: BookShelfQuery

    val adapter29: BookShelfQuery

    val clearStatement: BookShelfQuery

    init {
        // Insert adapter built for code 9; executeQuery hands each book to it unchanged.
        this.insertAdapter = androidx.work.impl.model.RowInsertAdapter(database, 9)
        BookShelfQuery(database, 25)
        BookShelfQuery(database, 26)
        this.adapter27 = BookShelfQuery(database, 27)
        this.adapter28 = BookShelfQuery(database, 28)
        this.adapter29 = BookShelfQuery(database, 29)
        this.clearStatement = BookShelfQuery(database, 0)
    }


    /**
     * Binds id as a long to the single placeholder, runs the query with no cancellation signal,
     * and returns null when no row matches. The cursor is always closed and the pooled query
     * released in finally, even if a column lookup throws.
     */
    override fun getQueryById(id: Int): BookInfo? {
        val sql = "select * from book where bookId=?"
        // RoomSQLiteQuery instances are pooled: acquire takes one with a single argument slot, and
        // it must be handed back with release.
        val query = RoomSQLiteQuery.acquire(sql, 1)
        query.bindLong(1, id.toLong())
        this.database.assertNotSuspendingTransaction()
        val columnNames = androidx.room.util.query(this.database, query, false, null)
        return try {
            // getColumnIndexOrThrow throws as soon as any of these 38 columns is missing from the
            // result, before any row is read.
            val columnIndexOrThrow = getColumnIndexOrThrow(columnNames, "bookId")
            val columnIndexOrThrow2 = getColumnIndexOrThrow(columnNames, "name")
            val columnIndexOrThrow3 = getColumnIndexOrThrow(columnNames, "chapterCount")
            val columnIndexOrThrow4 = getColumnIndexOrThrow(columnNames, "authorName")
            val columnIndexOrThrow5 = getColumnIndexOrThrow(columnNames, "authorId")
            val columnIndexOrThrow6 = getColumnIndexOrThrow(columnNames, "caption")
            val columnIndexOrThrow7 = getColumnIndexOrThrow(columnNames, "shortCaption")
            val columnIndexOrThrow8 = getColumnIndexOrThrow(columnNames, "category")
            val columnIndexOrThrow9 = getColumnIndexOrThrow(columnNames, "subcategory")
            val columnIndexOrThrow10 = getColumnIndexOrThrow(columnNames, "lastChapterId")
            val columnIndexOrThrow11 = getColumnIndexOrThrow(columnNames, "lastChapterTitle")
            val columnIndexOrThrow12 = getColumnIndexOrThrow(columnNames, "chapterUpdateTime")
            val columnIndexOrThrow13 = getColumnIndexOrThrow(columnNames, "voteNumber")
            val columnIndexOrThrow14 = getColumnIndexOrThrow(columnNames, "readNumber")
            val columnIndexOrThrow15 = getColumnIndexOrThrow(columnNames, "status")
            val columnIndexOrThrow16 = getColumnIndexOrThrow(columnNames, "label")
            val columnIndexOrThrow17 = getColumnIndexOrThrow(columnNames, "tags")
            val columnIndexOrThrow18 = getColumnIndexOrThrow(columnNames, "wordCount")
            val columnIndexOrThrow19 = getColumnIndexOrThrow(columnNames, "sectionId")
            val columnIndexOrThrow20 = getColumnIndexOrThrow(columnNames, "entireSubscribe")
            val columnIndexOrThrow21 = getColumnIndexOrThrow(columnNames, "bookUpdateTime")
            val columnIndexOrThrow22 = getColumnIndexOrThrow(columnNames, "chapterLatestUpdate")
            val columnIndexOrThrow23 = getColumnIndexOrThrow(columnNames, "evaluation")
            val columnIndexOrThrow24 = getColumnIndexOrThrow(columnNames, "bookUpdateState")
            val columnIndexOrThrow25 = getColumnIndexOrThrow(columnNames, "score")
            val columnIndexOrThrow26 = getColumnIndexOrThrow(columnNames, "bookTag")
            val columnIndexOrThrow27 = getColumnIndexOrThrow(columnNames, "createTime")
            val columnIndexOrThrow28 = getColumnIndexOrThrow(columnNames, "copyright")
            val columnIndexOrThrow29 = getColumnIndexOrThrow(columnNames, "isOriginal")
            val columnIndexOrThrow30 = getColumnIndexOrThrow(columnNames, "ageClass")
            val columnIndexOrThrow31 = getColumnIndexOrThrow(columnNames, "authorHomeLink")
            val columnIndexOrThrow32 = getColumnIndexOrThrow(columnNames, "totalPv")
            val columnIndexOrThrow33 = getColumnIndexOrThrow(columnNames, "vipBookLabel")
            val columnIndexOrThrow34 = getColumnIndexOrThrow(columnNames, "bookVip")
            val columnIndexOrThrow35 = getColumnIndexOrThrow(columnNames, "isVipPreempt")
            val columnIndexOrThrow36 = getColumnIndexOrThrow(columnNames, "isShortStory")
            val columnIndexOrThrow37 = getColumnIndexOrThrow(columnNames, "vert")
            val columnIndexOrThrow38 = getColumnIndexOrThrow(columnNames, "horz")
            // Only the first row is read; if more rows share the bookId, the rest are ignored.
            if (columnNames.moveToFirst()) {
                // Constructor order differs from column order: the cover built from vert and horz
                // is the sixth argument, right after authorId. The integer columns
                // entireSubscribe, bookUpdateState and isShortStory become booleans, so any
                // non-zero value such as 2 reads as true.
                BookInfo(
                    columnNames.getInt(columnIndexOrThrow),
                    columnNames.getString(columnIndexOrThrow2),
                    columnNames.getInt(columnIndexOrThrow3),
                    columnNames.getString(columnIndexOrThrow4),
                    columnNames.getInt(columnIndexOrThrow5),
                    if (columnNames.isNull(columnIndexOrThrow37) && columnNames.isNull(
                            columnIndexOrThrow38
                        )
                    ) {
                        // The cover is null only when both vert and horz are NULL. If just one is
                        // set, a BookCover is built with the other side left null.
                        null
                    } else {
                        BookCover(
                            if (columnNames.isNull(columnIndexOrThrow37)) null else columnNames.getString(
                                columnIndexOrThrow37
                            ), if (columnNames.isNull(columnIndexOrThrow38)) null else columnNames.getString(
                                columnIndexOrThrow38
                            )
                        )
                    },
                    columnNames.getString(columnIndexOrThrow6),
                    columnNames.getString(columnIndexOrThrow7),
                    columnNames.getString(columnIndexOrThrow8),
                    columnNames.getString(columnIndexOrThrow9),
                    columnNames.getInt(columnIndexOrThrow10),
                    columnNames.getString(columnIndexOrThrow11),
                    columnNames.getLong(columnIndexOrThrow12),
                    columnNames.getInt(columnIndexOrThrow13),
                    columnNames.getInt(columnIndexOrThrow14),
                    columnNames.getInt(columnIndexOrThrow15),
                    columnNames.getString(columnIndexOrThrow16),
                    columnNames.getString(columnIndexOrThrow17),
                    columnNames.getInt(columnIndexOrThrow18),
                    columnNames.getInt(columnIndexOrThrow19),
                    columnNames.getInt(columnIndexOrThrow20) != 0,
                    columnNames.getLong(columnIndexOrThrow21),
                    columnNames.getLong(columnIndexOrThrow22),
                    columnNames.getString(columnIndexOrThrow23),
                    columnNames.getInt(columnIndexOrThrow24) != 0,
                    columnNames.getFloat(columnIndexOrThrow25),
                    columnNames.getString(columnIndexOrThrow26),
                    columnNames.getLong(columnIndexOrThrow27),
                    columnNames.getString(columnIndexOrThrow28),
                    columnNames.getInt(columnIndexOrThrow29),
                    columnNames.getString(columnIndexOrThrow30),
                    columnNames.getString(columnIndexOrThrow31),
                    columnNames.getString(columnIndexOrThrow32),
                    columnNames.getInt(columnIndexOrThrow33),
                    columnNames.getInt(columnIndexOrThrow34),
                    columnNames.getInt(columnIndexOrThrow35),
                    columnNames.getInt(columnIndexOrThrow36) != 0
                )
            } else {
                null
            }
        } finally {
            columnNames.close()
            query.release()
        }
    }

    /**
     * Each call is one insert in its own transaction. If insertRow throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the write back.
     */
    override fun executeQuery(book: BookInfo) {
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            this.insertAdapter.insertRow(book)
            this.database.setTransactionSuccessful()
        } finally {
            this.database.endTransaction()
        }
    }

    companion object {
        /** Inserts books not stored yet and rewrites stored ones whose chapter update time changed. */
        @JvmStatic
        fun syncBooks(
            parcelableBookRoomDo: BookDao,
            books: ArrayList<BookInfo>,
            fromPage: Boolean
        ) {
            // Each book costs one read and at most one write, each in a separate transaction.
            // Nothing wraps the loop, so if a write throws, books earlier in the list stay saved.
            // A bookId repeated in the list is compared against the row written for its earlier
            // copy.
            books.forEach { book ->
                val bookData = parcelableBookRoomDo.getQueryById(id = book.bookId)
                // Only a missing row or a changed chapterUpdateTime leads to a write. A stored
                // book with an equal chapterUpdateTime is skipped even if other fields differ. New
                // books get bookUpdateTime in whole seconds, e.g. 123,456 ms becomes 123.
                if (bookData == null) {
                    parcelableBookRoomDo.executeQuery(
                        book.copy(
                            bookUpdateTime = System.currentTimeMillis() / 1000
                        )
                    )
                } else if (bookData.chapterUpdateTime != book.chapterUpdateTime) {
                    // Both branches keep the stored chapterLatestUpdate. With fromPage, the flag
                    // becomes true when the incoming chapterUpdateTime is later and lastChapterId
                    // differs, or when the stored flag was already true, so it never clears here.
                    // E.g. stored 100/id 5/false with incoming 120/id 6 gives true, while incoming
                    // 90/id 6 keeps false.
                    if (fromPage) {
                        parcelableBookRoomDo.executeQuery(
                            book.copy(
                                bookUpdateTime = System.currentTimeMillis() / 1000,
                                chapterLatestUpdate = bookData.chapterLatestUpdate,
                                bookUpdateState = (book.chapterUpdateTime > bookData.chapterUpdateTime && book.lastChapterId != bookData.lastChapterId) || bookData.bookUpdateState
                            )
                        )
                    } else {
                        // Without fromPage, bookUpdateState comes from the incoming book, so a
                        // stored true can be replaced by false.
                        parcelableBookRoomDo.executeQuery(
                            book.copy(
                                bookUpdateTime = System.currentTimeMillis() / 1000,
                                chapterLatestUpdate = bookData.chapterLatestUpdate
                            )
                        )
                    }
                }
            }

        }
    }

}
