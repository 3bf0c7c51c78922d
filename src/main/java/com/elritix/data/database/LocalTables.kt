package com.elritix.data.database

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import dao.UserDataQuery
import entity.BookState
import entity.ShelfBookRef

/** Runs one write with its values bound as parameters. */
internal fun RoomDatabase.write(sql: String, vararg args: Any?) {
    assertNotSuspendingTransaction()
    openHelper.writableDatabase.execSQL(sql, args)
}

/** Reads the first column of the first row of a query, or null. */
internal fun <T> RoomDatabase.readFirst(sql: String, vararg args: Any?, read: (android.database.Cursor) -> T): T? {
    val statement = RoomSQLiteQuery.acquire(sql, args.size)
    args.forEachIndexed { i, value ->
        when (value) {
            null -> statement.bindNull(i + 1)
            is String -> statement.bindString(i + 1, value)
            else -> statement.bindLong(i + 1, (value as Number).toLong())
        }
    }
    val cursor = query(this, statement, false, null)
    try {
        return if (cursor.moveToFirst() && !cursor.isNull(0)) read(cursor) else null
    } finally {
        cursor.close()
        statement.release()
    }
}

/** A user's per-book state rows (book_state). */
class BookStateDao(private val database: RoomDatabase) {
    fun get(userId: Int, bookId: Int): BookState? =
        database.readFirst("select bookId from book_state where userId=? and bookId=?", userId, bookId) { BookState(it.getInt(0)) }

    fun deleteByUser(userId: Int) = database.write("delete from book_state where userId=?", userId)

    fun deleteAll() = database.write("delete from book_state")
}

/** The books placed in a user's shelf folders (shelf_book_ref). */
class ShelfBookDao(private val database: RoomDatabase) {
    fun delete(userId: Int, folderId: Int) =
        database.write("delete from shelf_book_ref where userId=? and folderId=?", userId, folderId)

    fun insert(ref: ShelfBookRef) = database.write(
        "insert or replace into shelf_book_ref (userId, bookId, folderId, removed) values (?,?,?,?)",
        ref.userId, ref.bookId, ref.folderId, if (ref.removed) 1 else 0
    )

    fun insertAll(refs: List<ShelfBookRef>) = database.runInTransaction { refs.forEach { insert(it) } }
}

/** A user's saved data kept per user: the bookmarks (delete by user is the bookmark statement 1). */
class UserDataDao(private val database: RoomDatabase) {
    private val deleteStatement = UserDataQuery(database, 1)

    fun deleteByUser(userId: Int) {
        database.assertNotSuspendingTransaction()
        val statement = deleteStatement.acquire()
        statement.bindLong(1, userId.toLong())
        try {
            database.runInTransaction { statement.executeUpdateDelete() }
        } finally {
            deleteStatement.release(statement)
        }
    }
}
