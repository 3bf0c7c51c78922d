package com.google.firebase

/**
 * Reads Android system properties (such as a ROM's version), empty when unset or unreadable.
 */
object b_2 {
    @JvmStatic
    fun k(name: String): String = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, name) as String
    } catch (e: Exception) {
        ""
    }
}
