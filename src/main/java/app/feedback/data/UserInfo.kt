package app.feedback.data

/** The signed-in user with the wallet the screens show. */
data class UserInfo(
    val uid: Int,
    val nickname: String,
    val avatar: String,
    val sex: Int,
    val birthday: String,
    val baby: Boolean,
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
    val password: String,
    val arg: String,
    val showAdFree: Boolean,
    val coin: Int = 0,
    val premium: Int = 0,
    /** The gems; premium is the vouchers. */
    val dedicatedPremium: Int = 0,
    val vipState: Int = 0,
    val rewardRead: Boolean = false,
    /** When the user's VIP time ends, in milliseconds (0 = none). */
    val expiredTime: Long = 0
) {
    val id: Int get() = uid
    val nick: String get() = nickname
    val avatarUrl: String get() = avatar
    val loginType: Int get() = type
    val coins: Int get() = coin
    val voucher: Int get() = premium
    val vouchers: Int get() = voucher
    val gems: Int get() = dedicatedPremium
    val balance: Int get() = coin
    val bonusCoins: Int get() = voucher
    val bonus: Int get() = premium
    val emailBound: Boolean get() = email.isNotEmpty()
    /** The names the profile and nickname screens read. */
    val name: String get() = nickname
    val nickName: String get() = nickname
    val img: String get() = avatar
    /** An address is only stored on the account once its emailed code was checked. */
    val emailVerified: Boolean get() = email.isNotEmpty()
}
