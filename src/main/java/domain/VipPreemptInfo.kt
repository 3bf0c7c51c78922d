package domain

/** The user's place in the VIP pre-order queue. */
data class VipPreemptInfo(val status: Int, val userName: String, val rank: Int)
