package androidx.work.impl.model

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import entity.ReadingStatistic

/**
 * The main database's update adapters, one per [kind]: 1 rewrites a reading_statistic row found
 * by its date and user. [f] updates one row.
 */
class v_2(database: RoomDatabase, private val kind: Int) : EntityDeletionOrUpdateAdapter<Any>(database) {
    override fun createQuery(): String = when (kind) {
        1 -> "UPDATE OR ABORT `reading_statistic` SET `date` = ?,`userId` = ?,`totalTimeSeconds` = ?,`pendingTimeSeconds` = ? WHERE `date` = ? AND `userId` = ?"
        else -> throw IllegalStateException("no update adapter of kind $kind")
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            1 -> {
                val row = entity as ReadingStatistic
                statement.bindLong(1, row.date.toLong())
                statement.bindLong(2, row.userId.toLong())
                statement.bindLong(3, row.totalDuration.toLong())
                statement.bindLong(4, row.duration.toLong())
                statement.bindLong(5, row.date.toLong())
                statement.bindLong(6, row.userId.toLong())
            }
        }
    }

    fun f(entity: Any) = handle(entity)
}
