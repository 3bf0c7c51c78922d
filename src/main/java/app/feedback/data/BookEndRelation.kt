/*
 * Holds one related book's id, deep link, name, status, view counts and display text.
 */
package app.feedback.data

data class BookEndRelation(
    val relationBookId: String,
    val deepLink: String,
    val bookName: String,
    val bookStatus: Int,
    val totalPv: String,
    val sourceTotalPv: Int,
    val title: String,
    val copyWriting: String
)
