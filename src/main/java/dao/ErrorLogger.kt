package dao

import android.content.SharedPreferences

/**
 * The app's two global preference files, global_pref and global_pref_2, opened by FoxnovelApp on
 * start.
 */
object ErrorLogger {
    @JvmStatic
    lateinit var mPreferences: SharedPreferences

    @JvmStatic
    lateinit var mPreferences2: SharedPreferences

    /** Saves a value in global_pref, such as a push token. */
    @JvmStatic
    fun putString(key: String, value: String) {
        mPreferences.edit().putString(key, value).apply()
    }
}
