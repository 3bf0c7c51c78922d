/*
 * Groups a book id, a deep link and a kolId as one value.
 */
package app.feedback.data

data class PassCodeVerifyResult(
    val bookId: Int,
    val deepLink: String,
    val kolId: Int
)
