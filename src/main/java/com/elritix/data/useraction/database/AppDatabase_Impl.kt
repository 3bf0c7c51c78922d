package com.elritix.data.useraction.database

import android.content.Context
import androidx.room.g
import androidx.room.q_2
import androidx.room.y_2
import androidx.work.impl.t_2
import dao.UserActionDao
import sqlite.OpenHelper
import sqlite.OpenHelperConfiguration

class AppDatabase_Impl : AppDatabase() {
    /**
     * Volatile so the unlocked null check sees a DAO fully built by another thread.
     */
    @Volatile
    @JvmField
    var _userActionDao: UserActionDao? = null

    public override fun d(): q_2 {
        val _shadowTablesMap: HashMap<String?, String?> = HashMap<String?, String?>(0)
        val _viewTables: HashMap<String?, MutableSet<String?>?> = HashMap<String?, MutableSet<String?>?>(0)
        // user_action_show_time is the only table registered, with no shadow or view tables.
        return q_2(this, _shadowTablesMap, _viewTables, "user_action_show_time")
    }

    public override fun e(config: g): OpenHelper {
        val _openCallback: y_2 = y_2(config, t_2(this, 5), "9f528c086c6060cc24b5e7c506b47c55", "080d624a29021b46d2bc5efd6e7e6477")
        val context: Context = config.a
        val _sqliteConfig = OpenHelperConfiguration(context, config.b, _openCallback, false, false)
        val _helper: OpenHelper = config.c.create(_sqliteConfig)
        return _helper
    }

    public override fun f(autoSpecs: LinkedHashMap<*, *>): List<Any> {
        return ArrayList()
    }

    public override fun i(): Set<Class<*>> {
        return HashSet()
    }

    public override fun j(): Map<Class<*>, List<Class<*>>> {
        val _hashMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        _hashMap.put(UserActionDao::class.java, emptyList())
        return _hashMap
    }

    /**
     * Double-checked locking: once set, the fast path skips the lock; the second check inside
     * stops two threads each building a DAO.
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
}
