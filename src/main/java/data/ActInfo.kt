package data

/** An activity on the Me tab: its name, cover, state (2 is expired) and when it ends, in seconds. */
data class ActInfo(val name: String, val cover: String, val status: Int, val expireTime: Long)
