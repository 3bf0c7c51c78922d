package com.google.android.gms.ads.nonagon.signalgeneration

import androidx.room.RoomSQLiteQuery
import dao.UserActionDao
import entity.UserActionShowTime
import java.util.concurrent.Callable

/**
 * Reads the one user_action_show_time row that query selects, or null when there is none. It runs
 * again on each change of the table, so the query stays acquired. kind and flag label the call site.
 */
class UserActionShowTimeCallable(
    private val dao: UserActionDao,
    private val kind: Int,
    private val query: RoomSQLiteQuery,
    private val flag: Boolean
) : Callable<UserActionShowTime?> {
    override fun call(): UserActionShowTime? {
        val cursor = dao.database.query(query)
        try {
            if (!cursor.moveToFirst()) return null
            return UserActionShowTime(
                cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                cursor.getInt(cursor.getColumnIndexOrThrow("showTime")),
                cursor.getInt(cursor.getColumnIndexOrThrow("floatDialogClose")) != 0
            )
        } finally {
            cursor.close()
        }
    }
}
