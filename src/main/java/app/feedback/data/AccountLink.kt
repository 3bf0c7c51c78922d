package app.feedback.data

/** A sign-in platform bound to the account. */
data class AccountLink(
    val platform: String = "",
    val name: String = ""
)
