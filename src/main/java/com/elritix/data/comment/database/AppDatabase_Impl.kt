/*
 * Room implementation of AppDatabase, which Room calls into when the database is built and opened.
 * It creates the SQLite open helper and tracks the comment_like table for invalidation. It hands
 * out one CommentLikeDao, created lazily. It declares no shadow tables, views, type converters or
 * auto-migrations. clearAllTables empties comment_like.
 */
package com.elritix.data.comment.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.work.impl.DatabaseOpenDelegate
import dao.CommentLikeDao
import java.util.Collections
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppDatabase_Impl : AppDatabase() {
    /**
     * The DAO is created on the first commentDao() call and reused after that.
     */
    private val `_commentDao`: Lazy<CommentLikeDao> = lazy {
        CommentLikeDao(this)
    }

    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback = RoomOpenHelper(config, DatabaseOpenDelegate(this), "25403f10830ecb72cf76af489b98dc1e", "de221718a003be9350b3b2d118c84540")
        val _config = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
        // The !! throws if the configuration carries no open-helper factory.
        val _db: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_config)
        return _db
    }

    public override fun createInvalidationTracker(): InvalidationTracker {
        // There are no shadow tables or views, so both maps start empty.
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        // comment_like is the only table watched, so observers hear only about changes to it.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "comment_like")
    }

    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
                List<Class<*>>>()
        // The DAO is listed with an empty converter list, meaning it needs no type converters.
        _typeConvertersMap.put(CommentLikeDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    /**
     * This returns a new empty list, so no auto-migrations run.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec?>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec?>> = HashSet<Class<out
                AutoMigrationSpec?>>()
        return _autoMigrationSpecsSet
    }

    override fun commentDao(): CommentLikeDao = `_commentDao`.value

    override fun clearAllTables() {
        // The false flag tells Room there are no foreign keys to handle while clearing.
        performClear(false, "comment_like")
    }
}
