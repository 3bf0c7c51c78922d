/*
 * Implements the Room database that holds the ads_config and h5_config tables and hands out one
 * DAO object for each. createOpenHelper describes the schema to Room: how to create and drop the
 * tables, which callbacks to call on create and open, and how to check that the tables on disk
 * match the expected columns. The remaining members tell Room which tables to watch for
 * invalidation and how to wipe both tables. They also declare that no type converters or
 * auto-migrations are needed. Each DAO is built lazily, once per database instance.
 */
@file:Suppress("DEPRECATION_ERROR")

package group.deny.ad.core.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

class AppDatabase_Impl : AppDatabase() {
    @JvmField
    @Volatile
    var adsConfigDao: AdConfigStore? = null

    /**
     * Same lazily filled, lock-published cache for the H5 DAO, set in getH5ConfigDao.
     */
    @JvmField
    @Volatile
    var h5ConfigDao: H5ConfigDao? = null

    /**
     * Returns the SQLite helper for this database, with the schema delegate wrapped in a
     * RoomOpenHelper that Room uses to create, open, upgrade and validate the file.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback =
            RoomOpenHelper(
                config,
                object : RoomOpenHelper.Delegate(6) {
                    // Runs when the file is first created and again after dropAllTables during a
                    // destructive rebuild; IF NOT EXISTS leaves a table that already exists
                    // untouched.
                    override fun createAllTables(_db: SupportSQLiteDatabase) {
                        // Column types and NOT NULL flags here must agree with the columns listed
                        // in onValidateSchema, or validation reports a mismatch.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `ads_config` (`id` TEXT NOT NULL, `userId` INTEGER NOT NULL, `platform` TEXT NOT NULL, `page` TEXT NOT NULL, `pageTitle` TEXT NOT NULL, `desc` TEXT NOT NULL, `reward` INTEGER NOT NULL, `showNum` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `lastShowTime` INTEGER NOT NULL, `totalNum` INTEGER NOT NULL, `versionId` INTEGER NOT NULL, `pageId` INTEGER NOT NULL, `advertisType` INTEGER NOT NULL, `nextAdIntervalTime` INTEGER NOT NULL, `loopUnit` TEXT NOT NULL, `loopNum` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                        // rules is the only nullable column in either table.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `h5_config` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `link` TEXT NOT NULL, `showNum` INTEGER NOT NULL, `displayNum` INTEGER NOT NULL, `showTime` INTEGER NOT NULL, `showTimeMax` INTEGER NOT NULL, `clickPro` INTEGER NOT NULL, `resumePro` INTEGER NOT NULL, `rules` TEXT, `lastShowTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                        // Room's bookkeeping table, holding a single row with the schema identity
                        // hash.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                        // The hash stored here is compared with the one passed to RoomOpenHelper
                        // when the file is opened, so a file written for a different schema is
                        // detected.
                        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d0a4eb608d36a41e5bb349b52780067')")
                    }

                    // Used for destructive rebuilds: drops both tables and then notifies each
                    // registered callback, after which RoomOpenHelper recreates them through
                    // createAllTables.
                    override fun dropAllTables(_db: SupportSQLiteDatabase) {
                        _db.execSQL("DROP TABLE IF EXISTS `ads_config`")
                        _db.execSQL("DROP TABLE IF EXISTS `h5_config`")
                        // Read once into a local, so the null check and the loop see the same
                        // list.
                        val _callbacks = mCallbacks
                        if (_callbacks != null) {
                            for (_i in _callbacks.indices) {
                                _callbacks[_i].onDestructiveMigration(_db)
                            }
                        }
                    }

                    // Forwards first-time creation to every registered callback once the tables
                    // exist.
                    override fun onCreate(_db: SupportSQLiteDatabase) {
                        val _callbacks = mCallbacks
                        if (_callbacks != null) {
                            for (_i in _callbacks.indices) {
                                _callbacks[_i].onCreate(_db)
                            }
                        }
                    }

                    // mDatabase is set and the invalidation tracker initialised before the
                    // callbacks run, so both are ready when a callback uses the database.
                    override fun onOpen(_db: SupportSQLiteDatabase) {
                        mDatabase = _db
                        internalInitInvalidationTracker(_db)
                        val _callbacks = mCallbacks
                        if (_callbacks != null) {
                            for (_i in _callbacks.indices) {
                                _callbacks[_i].onOpen(_db)
                            }
                        }
                    }

                    // Removes Room's FTS sync triggers before any migration step runs; neither
                    // table here is an FTS table.
                    override fun onPreMigrate(_db: SupportSQLiteDatabase) {
                        dropFtsSyncTriggers(_db)
                    }

                    // Nothing is done after migration; the check happens in onValidateSchema.
                    override fun onPostMigrate(_db: SupportSQLiteDatabase) {}
                    // Compares the expected shape of each table with what TableInfo.read finds in
                    // the file and returns the first mismatch. The message names the table, its
                    // entity class, and both descriptions.
                    override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                        // The initial capacity is only a sizing hint for the 17 expected columns.
                        val _columnsAdsConfig = HashMap<String, TableInfo.Column>(18)
                        // Column arguments: name, SQL type, NOT NULL flag, position in the primary
                        // key (1 for id, 0 for columns outside it), default value, and the source
                        // of the description.
                        _columnsAdsConfig.put(
                            "id",
                            TableInfo.Column(
                                "id",
                                "TEXT",
                                true,
                                1,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        // Every other ads_config column is NOT NULL and outside the key, matching
                        // the CREATE statement.
                        _columnsAdsConfig.put(
                            "userId",
                            TableInfo.Column(
                                "userId",
                                "INTEGER",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        // platform, page, pageTitle, desc and loopUnit are the TEXT columns
                        // besides id; the reader fetches them with getString.
                        _columnsAdsConfig.put(
                            "platform",
                            TableInfo.Column(
                                "platform",
                                "TEXT",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsAdsConfig.put(
                            "page",
                            TableInfo.Column(
                                "page",
                                "TEXT",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsAdsConfig.put(
                            "pageTitle",
                            TableInfo.Column(
                                "pageTitle",
                                "TEXT",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsAdsConfig.put(
                            "desc",
                            TableInfo.Column(
                                "desc",
                                "TEXT",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsAdsConfig.put(
                            "reward",
                            TableInfo.Column(
                                "reward",
                                "INTEGER",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsAdsConfig.put(
                            "showNum",
                            TableInfo.Column(
                                "showNum",
                                "INTEGER",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsAdsConfig.put(
                            "interval",
                            TableInfo.Column(
                                "interval",
                                "INTEGER",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        // lastShowTime is INTEGER on disk and holds the entity's Long field; the
                        // other INTEGER columns hold Int fields.
                        _columnsAdsConfig.put(
                            "lastShowTime",
                            TableInfo.Column(
                                "lastShowTime",
                                "INTEGER",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsAdsConfig.put(
                            "totalNum",
                            TableInfo.Column(
                                "totalNum",
                                "INTEGER",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsAdsConfig.put(
                            "versionId",
                            TableInfo.Column(
                                "versionId",
                                "INTEGER",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsAdsConfig.put(
                            "pageId",
                            TableInfo.Column(
                                "pageId",
                                "INTEGER",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsAdsConfig.put(
                            "advertisType",
                            TableInfo.Column(
                                "advertisType",
                                "INTEGER",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsAdsConfig.put(
                            "nextAdIntervalTime",
                            TableInfo.Column(
                                "nextAdIntervalTime",
                                "INTEGER",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsAdsConfig.put(
                            "loopUnit",
                            TableInfo.Column(
                                "loopUnit",
                                "TEXT",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsAdsConfig.put(
                            "loopNum",
                            TableInfo.Column(
                                "loopNum",
                                "INTEGER",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        // Neither table declares foreign keys or indices, so both expected sets
                        // are empty.
                        val _foreignKeysAdsConfig = HashSet<TableInfo.ForeignKey>(0)
                        val _indicesAdsConfig = HashSet<TableInfo.Index>(0)
                        val _infoAdsConfig =
                            TableInfo("ads_config", _columnsAdsConfig, _foreignKeysAdsConfig, _indicesAdsConfig)
                        // Reads the live column, key and index layout of the table from the open
                        // file.
                        val _existingAdsConfig =
                            TableInfo.read(_db, "ads_config")
                        // A mismatch returns at once, so h5_config is checked only when ads_config
                        // matches.
                        if (!_infoAdsConfig.equals(_existingAdsConfig)) {
                            return RoomOpenHelper.ValidationResult(
                                false,
                                "ads_config(group.deny.ad.core.database.AdsConfigEntity).\n" +
                                    " Expected:\n" + _infoAdsConfig + "\n" +
                                    " Found:\n" + _existingAdsConfig
                            )
                        }
                        // Sized for the 11 columns of h5_config.
                        val _columnsH5Config = HashMap<String, TableInfo.Column>(11)
                        // Here the key is the INTEGER id rather than a text id.
                        _columnsH5Config.put(
                            "id",
                            TableInfo.Column(
                                "id",
                                "INTEGER",
                                true,
                                1,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsH5Config.put(
                            "userId",
                            TableInfo.Column(
                                "userId",
                                "INTEGER",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        // link is TEXT NOT NULL and is bound with bindString by the insertion
                        // adapter.
                        _columnsH5Config.put(
                            "link",
                            TableInfo.Column(
                                "link",
                                "TEXT",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsH5Config.put(
                            "showNum",
                            TableInfo.Column(
                                "showNum",
                                "INTEGER",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsH5Config.put(
                            "displayNum",
                            TableInfo.Column(
                                "displayNum",
                                "INTEGER",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsH5Config.put(
                            "showTime",
                            TableInfo.Column(
                                "showTime",
                                "INTEGER",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsH5Config.put(
                            "showTimeMax",
                            TableInfo.Column(
                                "showTimeMax",
                                "INTEGER",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsH5Config.put(
                            "clickPro",
                            TableInfo.Column(
                                "clickPro",
                                "INTEGER",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsH5Config.put(
                            "resumePro",
                            TableInfo.Column(
                                "resumePro",
                                "INTEGER",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        // notNull is false, matching the nullable rules column and the bindNull
                        // path in H5ConfigInsertionAdapter.
                        _columnsH5Config.put(
                            "rules",
                            TableInfo.Column(
                                "rules",
                                "TEXT",
                                false,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        // lastShowTime is NOT NULL here too; the insertion adapter binds it as a
                        // long.
                        _columnsH5Config.put(
                            "lastShowTime",
                            TableInfo.Column(
                                "lastShowTime",
                                "INTEGER",
                                true,
                                0,
                                null,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        val _foreignKeysH5Config = HashSet<TableInfo.ForeignKey>(0)
                        val _indicesH5Config = HashSet<TableInfo.Index>(0)
                        val _infoH5Config =
                            TableInfo("h5_config", _columnsH5Config, _foreignKeysH5Config, _indicesH5Config)
                        val _existingH5Config =
                            TableInfo.read(_db, "h5_config")
                        // Same check for the second table.
                        if (!_infoH5Config.equals(_existingH5Config)) {
                            return RoomOpenHelper.ValidationResult(
                                false,
                                "h5_config(group.deny.ad.core.database.H5Config).\n" +
                                    " Expected:\n" + _infoH5Config + "\n" +
                                    " Found:\n" + _existingH5Config
                            )
                        }
                        // Reached only when both tables match exactly.
                        return RoomOpenHelper.ValidationResult(true, null)
                    }
                },
                "6d0a4eb608d36a41e5bb349b52780067",
                "1dd21880346216523b09e0e3754a6d4f"
            )
        // Configured with the file name from Room's configuration and the callback above;
        // noBackupDirectory(false) keeps the file in the regular database directory.
        val _sqliteConfig =
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .noBackupDirectory(false)
                .build()
        // The helper factory comes from Room's configuration; the non-null assertion throws if
        // none was set.
        return config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    }

    /**
     * Lists the tables whose writes notify Room observers; there are no shadow tables or views to
     * map.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = HashMap<String, String>(0)
        val _viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(
            this,
            _shadowTablesMap,
            _viewTables,
            "ads_config",
            "h5_config"
        )
    }

    /**
     * Must run off the main thread; it deletes every row of both tables in one transaction.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `ads_config`")
            _db.execSQL("DELETE FROM `h5_config`")
            // Without this call, endTransaction rolls back and both tables keep their rows.
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                // VACUUM cannot run inside a transaction, so it runs only when no outer
                // transaction is still open; it rebuilds the file without the freed pages.
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Neither DAO needs type converters, so both map to empty lists.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(
            AdConfigStore::class.java, Collections.emptyList()
        )
        _typeConvertersMap.put(
            H5ConfigDao::class.java, Collections.emptyList()
        )
        return _typeConvertersMap
    }

    /**
     * An empty set: the schema declares no auto-migration specs.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns no auto-migrations, so no version step is handled automatically from here.
     */
    override fun getAutoMigrations(autoMigrationSpecs:
        Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
        List<Migration> {
        val _autoMigrations = ArrayList<Migration>()
        return _autoMigrations
    }

    /**
     * Double-checked locking: the unlocked read serves the common case, and the second check under
     * the lock stops two threads from each building a DAO.
     */
    override fun getAdsConfigDao(): AdConfigStore {
        if (adsConfigDao != null) {
            return adsConfigDao!!
        } else {
            synchronized(this) {
                if (adsConfigDao == null) {
                    // Built on this database, so the DAO runs its queries on this instance.
                    adsConfigDao = AdConfigStore(this)
                }
                return adsConfigDao!!
            }
        }
    }

    /**
     * Same double-checked lazy creation for the H5 DAO.
     */
    override fun getH5ConfigDao(): H5ConfigDao {
        if (h5ConfigDao != null) {
            return h5ConfigDao!!
        } else {
            synchronized(this) {
                if (h5ConfigDao == null) {
                    h5ConfigDao = H5ConfigDao(this)
                }
                return h5ConfigDao!!
            }
        }
    }
}
