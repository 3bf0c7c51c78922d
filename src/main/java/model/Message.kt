package model

/** The server's answer to a feedback post: code 200 is success, else [message] says why. */
data class Message(val code: Int, val message: String)
