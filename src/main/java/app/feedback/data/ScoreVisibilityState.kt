package app.feedback.data

/** Whether the book score panel is hidden, and the score the user gave the book (0: none yet). */
data class ScoreVisibilityState(
    val hidden: Boolean = false,
    val score: UserScore = UserScore(0)
)

/** A user's score of a book, 1 to 5 stars (0: not scored). */
data class UserScore(val value: Int) {
    val rating: Int get() = value
}
