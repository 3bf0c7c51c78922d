package device

import android.content.Context
import java.util.UUID

/** This install's id (sent as Device-Uuid): a random UUID made on first use and kept in the app's preferences. */
object InstallIdHelper {
    @JvmStatic
    @Synchronized
    fun getInstallId(context: Context): String {
        val preferences = context.getSharedPreferences("install_id", Context.MODE_PRIVATE)
        preferences.getString("install_id", null)?.let { return it }
        val id = UUID.randomUUID().toString()
        preferences.edit().putString("install_id", id).apply()
        return id
    }
}
