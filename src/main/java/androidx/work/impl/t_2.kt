package androidx.work.impl

import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Creates and opens the tables of the app's small Room databases: [kind] 5 is the user action
 * database (user_action_show_time), any other kind the comment database (comment_like).
 */
class t_2(private val database: RoomDatabase, private val kind: Int = 0) : RoomOpenHelper.Delegate(1) {
    private val table = if (kind == 5) "user_action_show_time" else "comment_like"

    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL(
            if (kind == 5) "CREATE TABLE IF NOT EXISTS `user_action_show_time` (`id` INTEGER NOT NULL, `showTime` INTEGER NOT NULL, `floatDialogClose` INTEGER NOT NULL, PRIMARY KEY(`id`))"
            else "CREATE TABLE IF NOT EXISTS `comment_like` (`id` INTEGER NOT NULL, `like` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        )
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `$table`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {}

    /** Starts the database's invalidation tracking, as a generated _Impl's own delegate does. */
    override fun onOpen(db: SupportSQLiteDatabase) {
        RoomDatabase::class.java.getDeclaredMethod("internalInitInvalidationTracker", SupportSQLiteDatabase::class.java)
            .apply { isAccessible = true }.invoke(database, db)
    }
}
