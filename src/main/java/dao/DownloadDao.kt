/*
 * Reads, deletes and updates one book's download row, keyed by book id and user id together. The
 * lateinit database and both statements must be assigned before any method runs, and
 * bookDeleteStatement is built lazily from database on first use. Each write runs inside a Room
 * transaction, either through executeShared or, in updateProgress, around a raw execSQL. Each read
 * releases its cursor and pooled query in a finally block.
 */
package dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import entity.BookCover
import entity.DownloadBook

/**
 * The main database's DAO over download rows (AppDatabase's subscribe DAO): [firstStatement]
 * deletes a book's row, [secondStatement] sets its state and chapter counts.
 */
class DownloadDao {
    /**
     * Must be set before any call; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var database: RoomDatabase
    lateinit var firstStatement: SharedSQLiteStatement
    lateinit var secondStatement: SharedSQLiteStatement

    /**
     * db and deleteStatement are read-only aliases of database and firstStatement.
     */
    val db: RoomDatabase get() = database
    val deleteStatement: SharedSQLiteStatement get() = firstStatement

    fun getDownload(bookId: Int, userId: Int): DownloadBook? {
        // bookId goes to the first placeholder and userId to the second; only the first matching
        // row is read, and null comes back when none matches.
        val statement = RoomSQLiteQuery.acquire("select * from download where bookId=? and userId=?", 2)
        statement.bindLong(1, bookId.toLong())
        statement.bindLong(2, userId.toLong())
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        try {
            if (!cursor.moveToFirst()) return null
            // cover is null only when both vert and horz are null; with vert "a.jpg" and horz null
            // it becomes BookCover("a.jpg", null).
            val vert = getColumnIndexOrThrow(cursor, "vert")
            val horz = getColumnIndexOrThrow(cursor, "horz")
            val cover = if (cursor.isNull(vert) && cursor.isNull(horz)) null
            else BookCover(if (cursor.isNull(vert)) null else cursor.getString(vert), if (cursor.isNull(horz)) null else cursor.getString(horz))
            // Columns are found by name, so their order in the table does not matter, but a
            // missing column makes getColumnIndexOrThrow throw.
            return DownloadBook(
                cursor.getInt(getColumnIndexOrThrow(cursor, "userId")),
                cursor.getInt(getColumnIndexOrThrow(cursor, "bookId")),
                cursor.getString(getColumnIndexOrThrow(cursor, "bookName")),
                cursor.getString(getColumnIndexOrThrow(cursor, "subClassName")),
                cover,
                cursor.getInt(getColumnIndexOrThrow(cursor, "downloadState")),
                cursor.getInt(getColumnIndexOrThrow(cursor, "downloadedChapterNum")),
                cursor.getInt(getColumnIndexOrThrow(cursor, "chapterId")),
                cursor.getLong(getColumnIndexOrThrow(cursor, "updateTime")),
                cursor.getInt(getColumnIndexOrThrow(cursor, "downloadingChapterNum"))
            )
        } finally {
            // Runs even when reading throws, so the cursor is closed and the pooled
            // RoomSQLiteQuery goes back to Room.
            cursor.close()
            statement.release()
        }
    }

    /**
     * The arguments must follow firstStatement's placeholders: book id first, then user id.
     */
    fun deleteDownload(bookId: Int, userId: Int) = execute(firstStatement, bookId.toLong(), userId.toLong())

    /**
     * Binding positions are state 1, downloaded count 2, updateTime 3, downloading count 4, book
     * id 5 and user id 6; updateDownloadState(7, 3, 2, 10, t, 4) binds 2, 10, t, 4, 7, 3.
     */
    fun updateDownloadState(bookId: Int, userId: Int, downloadState: Int, downloadedChapterNum: Int, updateTime: Long, downloadingChapterNum: Int) =
        execute(secondStatement, downloadState.toLong(), downloadedChapterNum.toLong(), updateTime, downloadingChapterNum.toLong(), bookId.toLong(), userId.toLong())

    /** Stores the last downloaded chapter and the chapter counts of a book's row. */
    fun updateProgress(chapterId: Int, downloadedChapterNum: Int, updateTime: Long, downloadingChapterNum: Int, bookId: Int, userId: Int) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // The array is bound to the placeholders in order, so its element order must match the
            // SQL.
            database.openHelper.writableDatabase.execSQL(
                "update download set chapterId=?, downloadedChapterNum=?, updateTime=?, downloadingChapterNum=? where bookId=? and userId=?",
                arrayOf<Any>(chapterId, downloadedChapterNum, updateTime, downloadingChapterNum, bookId, userId)
            )
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /** Deletes a book's download rows (ClearDataAction binds the book id alone). */
    val bookDeleteStatement: SharedSQLiteStatement by lazy {
        // Built from database on first access, so database must be assigned before
        // bookDeleteStatement is read.
        object : SharedSQLiteStatement(database) {
            override fun createQuery() = "delete from download where bookId=?"
        }
    }

    /**
     * Each value lands at a 1-based position, so args[0] binds placeholder 1.
     */
    private fun execute(holder: SharedSQLiteStatement, vararg args: Long) =
        database.executeShared(holder) { statement -> args.forEachIndexed { i, v -> statement.bindLong(i + 1, v) } }
}
