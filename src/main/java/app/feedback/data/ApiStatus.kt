package app.feedback.data

/** The outcome of a call that returns no data: the backend's result code and its message. */
data class ApiStatus(
    val code: Int,
    val message: String,
    val data: String = "",
    val status: Int = 0
)
