package entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/** When a user action popup was last shown, and whether its floating dialog was closed. */
@Entity(tableName = "user_action_show_time")
data class UserActionShowTime(
    @PrimaryKey val id: Int,
    val showTime: Int,
    val floatDialogClose: Boolean
) {
    /** How often the popup was shown; not a column, so a row read back gives 0. */
    @Ignore
    var hits: Int = 0
}
