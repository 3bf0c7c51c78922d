package dc

/** The server's answer to an action: its code and message. */
data class MessageResult(val code: Int, val desc: String)
