package app.state

class ErrorState(
    val code: Int,
    val message: String
) : ResourceState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorState) return false

        if (code != other.code) return false
        if (message != other.message) return false

        return true
    }

    /**
     * Integer.hashCode returns code itself; code 2 with message "x" hashes as "x".hashCode() + 62.
     */
    override fun hashCode(): Int {
        return message.hashCode() + Integer.hashCode(code) * 31
    }

    override fun toString(): String {
        return "ErrorState(code=$code, message=$message)"
    }

    /** The description under the name the ranking screen reads. */
    val desc: String get() = message

    /** The state of a failed request: the error's code and description. */
    constructor(error: Throwable) : this(
        app.framework.common.ui.reader_group.WelvaNoUtils.errorCodeOf(error, error),
        app.framework.common.ui.reader_group.WelvaNoUtils.errorDescription("desc", error)
    )
}
