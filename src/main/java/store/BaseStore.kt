/*
 * Wraps MMKV's default store with typed getters and setters. Each call goes through defaultMMKV,
 * so values written through one instance can be read through any other. MMKV must be initialized
 * before the first read or write, and the constructor does this when it is given a context.
 */
package store

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * The app's key-value settings, kept in MMKV's default store; the caches built on it (chapters,
 * catalogues, comments, drawer) open their own MMKV ids.
 */
open class BaseStore(context: Context?) {
    init {
        if (context != null) MMKV.initialize(context)
    }

    val mmkv: MMKV get() = MMKV.defaultMMKV()

    fun getInt(default: Int, key: String): Int = mmkv.decodeInt(key, default)

    fun putInt(value: Int, key: String) {
        mmkv.encode(key, value)
    }

    fun getLong(key: String): Long = mmkv.decodeLong(key, 0L)

    fun putLong(value: Long, key: String) {
        mmkv.encode(key, value)
    }

    fun getString(key: String, default: String?): String? = mmkv.decodeString(key, default)

    fun putString(key: String, value: String) {
        mmkv.encode(key, value)
    }

    fun getBoolean(key: String, default: Boolean): Boolean = mmkv.decodeBool(key, default)

    fun putBoolean(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }

    companion object {
        /**
         * Built with a null context, so it never initializes MMKV; a BaseStore built with a
         * context has to run first.
         */
        private val store by lazy { BaseStore(null) }

        @JvmStatic
        fun getInstance(): BaseStore = store

        @JvmStatic
        fun defaultMmkv(): MMKV = MMKV.defaultMMKV()
    }
}
