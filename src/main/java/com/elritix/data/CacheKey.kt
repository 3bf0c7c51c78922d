package com.elritix.data

/** Keys of the signed-in user's entries in the store cache, written on every login. */
object CacheKey {
    const val USER_ICON = "user_icon"
    const val USER_NAME = "user_name"
    const val USER_LOGIN_UID = "user_login_uid"
    const val USER_LOGIN_FIRST_TIME = "user_login_first_time"
}
