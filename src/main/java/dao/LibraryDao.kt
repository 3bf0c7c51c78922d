/*
 * Reads and writes rows of the library table keyed by bookId and uid. findLibraryItem maps one row
 * to LibraryItem, saveLibraryItem inserts one item in a transaction, and updateLibraryState runs
 * the prepared statement held as updateReadTimeStatement. The first constructor fills every
 * lateinit field. The empty one leaves them all unset, so any method called on such an instance
 * throws UninitializedPropertyAccessException unless database and the needed statement are
 * assigned first.
 */
package dao

import androidx.room.RoomSQLiteQuery

import androidx.room.util.getColumnIndexOrThrow
import com.elritix.data.database.AppDatabase_Impl
import entity.LibraryItem

class LibraryDao {
    lateinit var database: AppDatabase_Impl

    lateinit var insertAdapter: androidx.work.impl.model.RowInsertAdapter

    lateinit var statement2: BookShelfQuery

    lateinit var updateReadTimeStatement: BookShelfQuery

    lateinit var statement4: BookShelfQuery

    lateinit var statement5: BookShelfQuery

    lateinit var statement6: BookShelfQuery

    lateinit var statement7: BookShelfQuery

    lateinit var statement8: BookShelfQuery

    constructor(database: AppDatabase_Impl) {
        this.database = database
        // Insert adapter built for code 10, used by saveLibraryItem.
        this.insertAdapter = androidx.work.impl.model.RowInsertAdapter(database, 10)
        BookShelfQuery(database, 1)
        this.statement2 = BookShelfQuery(database, 2)
        this.updateReadTimeStatement = BookShelfQuery(database, 3)
        this.statement4 = BookShelfQuery(database, 4)
        this.statement5 = BookShelfQuery(database, 5)
        this.statement6 = BookShelfQuery(database, 6)
        this.statement7 = BookShelfQuery(database, 7)
        this.statement8 = BookShelfQuery(database, 8)
    }

    constructor()

    /**
     * Placeholders are bound as readTime, bookId, uid, which is not the argument order. The
     * statement is taken before the transaction and given back in the outer finally, so it returns
     * to its holder even when the update throws. The count of affected rows is discarded.
     */
    fun updateLibraryState(uid: Int, readTime: Long, bookId: Int) {
        this.database.assertNotSuspendingTransaction()
        val sqLiteStatement = this.updateReadTimeStatement.acquire()
        sqLiteStatement.bindLong(1, readTime)
        sqLiteStatement.bindLong(2, bookId.toLong())
        sqLiteStatement.bindLong(3, uid.toLong())
        try {
            this.database.beginTransaction()
            try {
                sqLiteStatement.executeUpdateDelete()
                this.database.setTransactionSuccessful()
            } finally {
                this.database.endTransaction()
            }
        } finally {
            this.updateReadTimeStatement.release(sqLiteStatement)
        }
    }

    /**
     * bookId binds to the first placeholder and uid to the second, matching the SQL. No match
     * returns null, and only the first row is read when several match. The cursor and query are
     * closed and released even if a column lookup throws.
     */
    fun findLibraryItem(uid: Int, bookId: Int): LibraryItem? {
        val sql = "select * from library where bookId=? and uid=?"
        val query = RoomSQLiteQuery.acquire(sql, 2)
        query.bindLong(1, bookId.toLong())
        query.bindLong(2, uid.toLong())
        this.database.assertNotSuspendingTransaction()
        val columnNames = androidx.room.util.query(this.database, query, false, null)
        return try {
            val columnIndexOrThrow = getColumnIndexOrThrow(columnNames, "bookId")
            val columnIndexOrThrow2 = getColumnIndexOrThrow(columnNames, "chapterId")
            val columnIndexOrThrow3 = getColumnIndexOrThrow(columnNames, "chapterPosition")
            val columnIndexOrThrow4 = getColumnIndexOrThrow(columnNames, "indexPosition")
            val columnIndexOrThrow5 = getColumnIndexOrThrow(columnNames, "chapterTitle")
            val columnIndexOrThrow6 = getColumnIndexOrThrow(columnNames, "readTime")
            val columnIndexOrThrow7 = getColumnIndexOrThrow(columnNames, "favorite")
            val columnIndexOrThrow8 = getColumnIndexOrThrow(columnNames, "autoSubscribe")
            val columnIndexOrThrow9 = getColumnIndexOrThrow(columnNames, "favTime")
            val columnIndexOrThrow10 = getColumnIndexOrThrow(columnNames, "isGive")
            val columnIndexOrThrow11 = getColumnIndexOrThrow(columnNames, "uid")
            val columnIndexOrThrow12 = getColumnIndexOrThrow(columnNames, "badgeText")
            val columnIndexOrThrow13 = getColumnIndexOrThrow(columnNames, "badgeColor")
            val columnIndexOrThrow14 = getColumnIndexOrThrow(columnNames, "firstChapterId")
            if (columnNames.moveToFirst()) {
                // favorite and autoSubscribe are stored as integers and read as true for any
                // non-zero value, while isGive stays an Int.
                LibraryItem(
                    columnNames.getInt(columnIndexOrThrow),
                    columnNames.getInt(columnIndexOrThrow2),
                    columnNames.getInt(columnIndexOrThrow3),
                    columnNames.getInt(columnIndexOrThrow4),
                    columnNames.getString(columnIndexOrThrow5),
                    columnNames.getLong(columnIndexOrThrow6),
                    columnNames.getInt(columnIndexOrThrow7) != 0,
                    columnNames.getInt(columnIndexOrThrow8) != 0,
                    columnNames.getLong(columnIndexOrThrow9),
                    columnNames.getInt(columnIndexOrThrow10),
                    columnNames.getInt(columnIndexOrThrow11),
                    columnNames.getString(columnIndexOrThrow12),
                    columnNames.getString(columnIndexOrThrow13),
                    columnNames.getInt(columnIndexOrThrow14)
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
     * Same transaction pattern as updateLibraryState: a throwing insert leaves the transaction
     * unmarked, so endTransaction rolls it back.
     */
    fun saveLibraryItem(item: LibraryItem) {
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try {
            this.insertAdapter.insertRow(item)
            this.database.setTransactionSuccessful()
        } finally {
            this.database.endTransaction()
        }
    }
}
