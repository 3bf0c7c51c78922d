package androidx.work.impl.model

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import entity.FolderRecord
import entity.ReadingStatistic

/**
 * The main database's insert adapters, one per [kind]: 16 writes reading_statistic rows, 17 queues
 * shelf_op rows. [g] inserts one row.
 */
class b_2(database: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Any>(database) {
    override fun createQuery(): String = when (kind) {
        16 -> "INSERT OR REPLACE INTO `reading_statistic` (`date`,`userId`,`totalTimeSeconds`,`pendingTimeSeconds`) VALUES (?,?,?,?)"
        17 -> "INSERT OR ABORT INTO `shelf_op` (`id`,`uid`,`bookId`,`op`) VALUES (?,?,?,?)"
        else -> throw IllegalStateException("no insert adapter of kind $kind")
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            16 -> {
                val row = entity as ReadingStatistic
                statement.bindLong(1, row.date.toLong())
                statement.bindLong(2, row.userId.toLong())
                statement.bindLong(3, row.totalDuration.toLong())
                statement.bindLong(4, row.duration.toLong())
            }
            17 -> {
                val row = entity as FolderRecord
                if (row.id == null) statement.bindNull(1) else statement.bindLong(1, row.id.toLong())
                statement.bindLong(2, row.userId.toLong())
                statement.bindLong(3, row.bookId.toLong())
                statement.bindLong(4, row.recommendBid.toLong())
            }
        }
    }

    fun g(entity: Any) = insert(entity)
}
