/*
 * Concrete Room database for AppDatabase. It builds the SQLite open helper, tracks changes to its
 * one table, user_action_show_time, clears that table on request, and hands out a single
 * UserActionDao that it creates lazily. Room calls createOpenHelper and createInvalidationTracker
 * while setting up the database. The tracker is what lets observable queries on that table re-run
 * after writes.
 */
package com.elritix.data.useraction.database

import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.work.impl.DatabaseOpenDelegate
import dao.UserActionDao
import androidx.sqlite.db.SupportSQLiteOpenHelper

class AppDatabase_Impl : AppDatabase() {
    /**
     * Volatile, so the unlocked read in getUserActionDao sees a DAO that another thread has fully
     * published.
     */
    @Volatile
    @JvmField
    var _userActionDao: UserActionDao? = null

    public override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_action_show_time")
    }

    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // RoomOpenHelper checks the identity stored in the database file against these hash
        // strings when it opens the file.
        val _openCallback = RoomOpenHelper(config, DatabaseOpenDelegate(this, 5), "9f528c086c6060cc24b5e7c506b47c55", "080d624a29021b46d2bc5efd6e7e6477")
        val context: Context = config.context
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(context, config.name, _openCallback, false, false)
        // The !! throws NullPointerException if the configuration carries no open-helper factory.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
        return _helper
    }

    public override fun getAutoMigrations(autoSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList()
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _hashMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        // The DAO is registered with an empty list, meaning it needs no type converters.
        _hashMap.put(UserActionDao::class.java, emptyList())
        return _hashMap
    }

    /**
     * Double-checked locking: the first check skips the lock once the DAO exists, and the second
     * stops two racing threads from each creating one.
     */
    override fun getUserActionDao(): UserActionDao {
        if (_userActionDao != null) {
            return _userActionDao!!
        }
        synchronized(this) {
            if (_userActionDao == null) {
                _userActionDao = UserActionDao(this)
            }
            return _userActionDao!!
        }
    }

    override fun clearAllTables() {
        // Deletes every row of the single table; false is passed as performClear's foreign-key
        // flag.
        performClear(false, "user_action_show_time")
    }
}
