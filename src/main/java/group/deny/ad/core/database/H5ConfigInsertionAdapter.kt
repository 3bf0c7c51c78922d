/*
 * Writes H5Config rows into h5_config through Room's insertion adapter, replacing any row that has
 * the same id. bind fills the eleven placeholders in the column order of the insert statement.
 */
package group.deny.ad.core.database

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement

class H5ConfigInsertionAdapter(
    val dao: H5ConfigDao,
    database: AppDatabase_Impl
) : EntityInsertionAdapter<H5Config>(database) {
    /**
     * INSERT OR REPLACE makes an insert with an existing id overwrite that row instead of failing.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `h5_config` (`id`,`userId`,`link`,`showNum`,`displayNum`,`showTime`,`showTimeMax`,`clickPro`,`resumePro`,`rules`,`lastShowTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: H5Config) {
        // Int fields are widened to long because SQLite statements bind integers only as long.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.userId.toLong())
        statement.bindString(3, entity.link)
        statement.bindLong(4, entity.showNum.toLong())
        statement.bindLong(5, entity.displayNum.toLong())
        statement.bindLong(6, entity.showTime.toLong())
        statement.bindLong(7, entity.showTimeMax.toLong())
        statement.bindLong(8, entity.clickPro.toLong())
        statement.bindLong(9, entity.resumePro.toLong())
        // The rules list is stored as one "@"-separated string
        val _tmp = entity.rules?.joinToString("@")
        // A null list is stored as SQL NULL, since the rules column is nullable.
        if (_tmp == null) {
            statement.bindNull(10)
        } else {
            statement.bindString(10, _tmp)
        }
        statement.bindLong(11, entity.lastShowTime.toLong())
    }
}
