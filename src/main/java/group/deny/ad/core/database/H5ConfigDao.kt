/*
 * Reads and writes the h5_config table through the Room database it is given. insert goes through
 * the insertion adapter, delete runs raw SQL, and getByUserId maps each cursor row to an H5Config
 * by hand.
 */
package group.deny.ad.core.database

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

/** The h5_config DAO: a user's H5 page ad settings. */
class H5ConfigDao(val database: AppDatabase_Impl) {
    private val insertAdapter = H5ConfigInsertionAdapter(this, database)

    fun insert(configs: List<H5Config>) {
        database.assertNotSuspendingTransaction()
        // The transaction makes the batch all or nothing: without setTransactionSuccessful,
        // endTransaction rolls every row back.
        database.beginTransaction()
        try {
            insertAdapter.insert(configs)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun deleteByUserId(userId: Int) {
        // Runs on the writable database directly, outside any transaction.
        database.openHelper.writableDatabase.execSQL("DELETE FROM h5_config WHERE userId = ?", arrayOf<Any>(userId))
    }

    fun getByUserId(userId: Int): List<H5Config> {
        val statement = RoomSQLiteQuery.acquire("select * from h5_config where userId=?", 1)
        statement.bindLong(1, userId.toLong())
        val cursor = query(database, statement, false, null)
        return try {
            val result = ArrayList<H5Config>(cursor.count)
            while (cursor.moveToNext()) {
                // A null column gives null rules; otherwise the text is split on "@", so "a@b"
                // gives [a, b] and an empty string gives one empty rule.
                val rules = cursor.getColumnIndexOrThrow("rules").let { if (cursor.isNull(it)) null else cursor.getString(it).split("@") }
                result.add(
                    H5Config(
                        cursor.getInt(getColumnIndexOrThrow(cursor, "id")), cursor.getInt(getColumnIndexOrThrow(cursor, "userId")),
                        cursor.getString(getColumnIndexOrThrow(cursor, "link")), cursor.getInt(getColumnIndexOrThrow(cursor, "showNum")),
                        cursor.getInt(getColumnIndexOrThrow(cursor, "displayNum")), cursor.getInt(getColumnIndexOrThrow(cursor, "showTime")),
                        cursor.getInt(getColumnIndexOrThrow(cursor, "showTimeMax")), cursor.getInt(getColumnIndexOrThrow(cursor, "clickPro")),
                        cursor.getInt(getColumnIndexOrThrow(cursor, "resumePro")), rules, cursor.getLong(getColumnIndexOrThrow(cursor, "lastShowTime"))
                    )
                )
            }
            result
        } finally {
            // Closing the cursor and releasing the statement in finally frees both even when a
            // column lookup throws.
            cursor.close()
            statement.release()
        }
    }
}
