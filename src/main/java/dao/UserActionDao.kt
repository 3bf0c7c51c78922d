/*
 * Inserts user_action_show_time rows through an insertion adapter inside a transaction; the two
 * shared statements are built over the same database when the DAO is created.
 */
package dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import entity.UserActionShowTime

/** Writes and clears the rows of user_action_show_time. */
class UserActionDao(val database: RoomDatabase) {
    val deleteAllStatement = UserDataQuery(database, 19)
    val deleteExpiredStatement = UserDataQuery(database, 18)

    private val insertAdapter = object : EntityInsertionAdapter<UserActionShowTime>(database) {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `user_action_show_time` (`id`,`showTime`,`floatDialogClose`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: UserActionShowTime) {
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.showTime.toLong())
            // The boolean is stored as 1 or 0.
            statement.bindLong(3, if (entity.floatDialogClose) 1L else 0L)
        }
    }

    /**
     * OR REPLACE overwrites a row that clashes on a unique key, and the transaction rolls back if
     * the insert throws.
     */
    fun insert(item: UserActionShowTime) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertAdapter.insert(item)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
