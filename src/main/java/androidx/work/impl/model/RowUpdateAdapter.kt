/*
 * Provides Room update and delete adapters keyed by kind, mirroring RowInsertAdapter: createQuery
 * picks the SQL and bind fills it for the matching entity class. Room's handle builds the
 * statement, binds the entity, runs it and returns how many rows changed. The user update reuses
 * RowInsertAdapter.bindUser for its SET columns, so both files depend on the same user column
 * order.
 */
package androidx.work.impl.model

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import entity.ReadingStatistic
import entity.UserRecord

/**
 * The main database's update adapters, one per [kind]: 1 rewrites a reading_statistic row found
 * by its date and user, 2 deletes a user row by uid, 3 rewrites a user row found by uid.
 * [handleRow] updates (or deletes) one row.
 */
class RowUpdateAdapter(database: RoomDatabase, private val kind: Int) : EntityDeletionOrUpdateAdapter<Any>(database) {
    /**
     * Like the insert adapter, this throws IllegalStateException only when the first handle call
     * builds the statement, not at construction.
     */
    override fun createQuery(): String = when (kind) {
        // Positions 1 to 4 are the new values and positions 5 and 6 are the WHERE key, so the
        // statement takes 6 binds.
        1 -> "UPDATE OR ABORT `reading_statistic` SET `date` = ?,`userId` = ?,`totalTimeSeconds` = ?,`pendingTimeSeconds` = ? WHERE `date` = ? AND `userId` = ?"
        // Only the uid is bound; no other field of the entity affects which row is deleted.
        2 -> "DELETE FROM `user` WHERE `uid` = ?"
        // There are 22 placeholders: 21 SET columns in bindUser's order, then the WHERE uid.
        3 -> "UPDATE OR ABORT `user` SET `uid` = ?,`nick` = ?,`avatar` = ?,`mobile` = ?,`email` = ?,`email_verify` = ?,`regTime` = ?,`vipLevel` = ?,`vipTime` = ?,`vipExpiredTime` = ?,`coin` = ?,`premium` = ?,`dedicated_premium` = ?,`checkedIn` = ?,`vipState` = ?,`lastLoginType` = ?,`token` = ?,`lastLoginTime` = ?,`followAuthorNumber` = ?,`user_identity` = ?,`user_short_story` = ? WHERE `uid` = ?"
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
                // The key is bound from the same entity, so the row is found by its current date
                // and user. For example, date 5 and userId 7 bind 5, 7, total, duration, 5, 7,
                // which means this call cannot move a row to a new key.
                statement.bindLong(5, row.date.toLong())
                statement.bindLong(6, row.userId.toLong())
            }
            // A delete binds only uid, so a UserRecord with any other field values removes the
            // same row.
            2 -> statement.bindLong(1, (entity as UserRecord).uid.toLong())
            3 -> {
                val row = entity as UserRecord
                // bindUser fills positions 1 to 21, and position 22 is then the WHERE uid, the
                // same value as position 1.
                RowInsertAdapter.bindUser(statement, row)
                statement.bindLong(22, row.uid.toLong())
            }
        }
    }

    /**
     * A null entity throws NullPointerException before the database is touched; otherwise the
     * result is Room's count of affected rows, 0 when no row matched.
     */
    fun handleRow(entity: Any?) = handle(entity!!)
}
