package dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

/** Runs [holder]'s update or delete in a transaction with the arguments [bind] sets, then hands the statement back. */
internal fun RoomDatabase.executeShared(holder: SharedSQLiteStatement, bind: (SupportSQLiteStatement) -> Unit = {}) {
    assertNotSuspendingTransaction()
    val statement = holder.acquire()
    bind(statement)
    try {
        beginTransaction()
        try {
            statement.executeUpdateDelete()
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    } finally {
        holder.release(statement)
    }
}
