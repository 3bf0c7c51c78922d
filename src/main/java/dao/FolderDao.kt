package dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.work.impl.model.RowInsertAdapter
import entity.FolderRecord

/**
 * The main database's task DAO over shelf_op, the shelf operations waiting to be synced:
 * [insertAdapter] queues one, [firstStatement] deletes a user's operations up to an id,
 * [secondStatement] gives the operations queued without a user to a user.
 */
class FolderDao(val kind: Int) {
    lateinit var database: RoomDatabase
    lateinit var insertAdapter: RowInsertAdapter
    lateinit var firstStatement: SharedSQLiteStatement
    lateinit var secondStatement: SharedSQLiteStatement

    fun insert(record: FolderRecord) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertAdapter.insertRow(record)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun deleteUpTo(id: Int, uid: Int) = execute(firstStatement, id.toLong(), uid.toLong())

    fun assignToUser(uid: Int) = execute(secondStatement, uid.toLong())

    fun deleteByUser(uid: Int) {
        database.assertNotSuspendingTransaction()
        database.openHelper.writableDatabase.execSQL("delete from `shelf_op` where uid=?", arrayOf<Any>(uid))
    }

    private fun execute(holder: SharedSQLiteStatement, vararg args: Long) =
        database.executeShared(holder) { statement -> args.forEachIndexed { i, v -> statement.bindLong(i + 1, v) } }
}
