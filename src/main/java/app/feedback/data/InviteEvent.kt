/*
 * Carries a code and a message with invite data that may be null.
 */
package app.feedback.data

data class InviteEvent(
    val code: Int,
    val msg: String,
    val data: InviteData?,
)
