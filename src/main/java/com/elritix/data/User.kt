package com.elritix.data

/** What a login returns. */
class User {
    /** The signed-in account: its id, nickname, check-in state and VIP state (null when it has none). */
    data class Info(val uid: Int, val nickname: String, val isCheckin: Boolean, val vip: VIPInfo?)
}

/** A login's VIP state: the server's expiry flag and whether the plan is yearly. */
data class VIPInfo(val vipExpired: Int, val isYearlyVip: Boolean)
