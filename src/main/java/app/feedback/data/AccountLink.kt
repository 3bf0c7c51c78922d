package app.feedback.data

/** A sign-in platform bound to the account. */
data class AccountLink(
    val platform: String = "",
    val name: String = ""
) {
    /** The platform, under the name the profile screen reads. */
    val provider: String get() = platform

    /** The linked account's name, as the account settings screen shows it. */
    val value: String get() = name
}
