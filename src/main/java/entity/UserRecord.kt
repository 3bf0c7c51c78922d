package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A signed-in user as stored on the device; the row with a token and the latest login is current. */
@Entity(tableName = "user")
data class UserRecord(
    @PrimaryKey var uid: Int,
    var nick: String,
    var avatar: String,
    var mobile: String,
    var email: String,
    @ColumnInfo(name = "email_verify") var emailVerify: Int,
    var regTime: Long,
    var vipLevel: Int,
    var vipTime: Long,
    var vipExpiredTime: Long,
    var coin: Int,
    var premium: Int,
    @ColumnInfo(name = "dedicated_premium") var dedicatedPremium: Int,
    var checkedIn: Boolean,
    var vipState: Boolean,
    var lastLoginType: Int,
    var token: String?,
    var lastLoginTime: Long?,
    var followAuthorNumber: Int,
    @ColumnInfo(name = "user_identity") var userIdentity: Int,
    @ColumnInfo(name = "user_short_story") var userShortStory: Boolean
) {
    /** lastLoginType under the name the local provider uses. */
    var loginType: Int
        get() = lastLoginType
        set(value) { lastLoginType = value }

    /** vipExpiredTime under the name the VIP owner model gives it. */
    var vipExpire: Long
        get() = vipExpiredTime
        set(value) { vipExpiredTime = value }

    /* Columns the local provider reads and writes beside the login row: the marked flag and the quota. */
    var marked: Boolean = false

    /** The marked flag under the name DispatchRunnable sets it by. */
    var flagged: Boolean
        get() = marked
        set(value) { marked = value }
    var amount: Int = 0
    var limit: Int = 0
    var dateline: Int = 0
}
