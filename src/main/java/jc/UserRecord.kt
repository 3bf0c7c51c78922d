package jc

/** The signed-in account as the data layer stores it after a sign-in: profile, bound logins, token and login time. */
data class UserRecord(
    val uid: Int,
    val nickname: String,
    val avatar: String,
    val sex: Int,
    val birthday: String,
    val baby: Int,
    val interest: String,
    val design: String,
    val phone: String,
    val email: String,
    val facebook: String,
    val twitter: String,
    val google: String,
    val apple: String,
    val line: String,
    val type: Int,
    val token: String,
    val lastLoginTime: Long?,
    val password: String,
    val arg: String,
    val showAdFree: Boolean
)
