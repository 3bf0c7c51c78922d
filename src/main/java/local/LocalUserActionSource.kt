package local

import androidx.room.RoomSQLiteQuery
import com.elritix.data.useraction.database.AppDatabase
import entity.UserActionShowTime
import retrofit2.h_2

/** The user-action store's local side: holder is the h_2 whose b is the user-action database. */
class LocalUserActionSource(@JvmField var holder: Any?) {

    /** Stores [showTime] for [id]; a zero [showTime] only creates a row when none is stored yet. */
    fun updateShowTime(id: Int, showTime: Int) {
        val dao = ((holder as h_2).b as AppDatabase).getUserActionDao()
        if (showTime == 0) {
            val query = RoomSQLiteQuery.acquire("select id from user_action_show_time where id=?", 1)
            query.bindLong(1, id.toLong())
            val cursor = dao.database.query(query)
            val stored = try {
                cursor.moveToFirst()
            } finally {
                cursor.close()
                query.release()
            }
            if (stored) return
        }
        dao.insert(UserActionShowTime(id, showTime, false))
    }
}
